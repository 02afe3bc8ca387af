package com.eltarex.stream.presentation.screens.dashboard

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

/**
 * DisposableEffect cleanup handle: unregisters the SharedPreferences
 * listener when the effect leaves the composition.
 */
class SharedPreferencesDisposable(
    private val prefs: android.content.SharedPreferences,
    private val listener: android.content.SharedPreferences.OnSharedPreferenceChangeListener,
) : DisposableEffectResult {
    /**
     * Must run with the same prefs and listener instances that were registered, or the listener
     * stays attached and keeps firing after the effect leaves.
     */
    override fun dispose() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
