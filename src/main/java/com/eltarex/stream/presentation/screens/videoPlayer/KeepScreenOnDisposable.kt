/*
 * Clears the keep-screen-on window flag when the owning Compose effect is disposed.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/** Disposable effect: rimuove FLAG_KEEP_SCREEN_ON allo smontaggio. */
class KeepScreenOnDisposable(private val activity: Activity?) : DisposableEffectResult {
    /**
     * A null activity or window makes this a no-op.
     */
    override fun dispose() { activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
}
