/*
 * Cleanup for a DisposableEffect that undoes fullscreen changes. It releases any forced screen
 * orientation, shows the system bars again and lets the dialog window's decor fit those bars.
 */
package com.eltarex.stream.presentation.common

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class SystemBarsRestore(
    private val activity: Activity?,
    private val dialogWindow: Window?,
    private val thisDisposableEffect: DisposableEffectScope,
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        // A null activity skips this step, and the orientation goes back to whatever the system
        // chooses.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Without a dialog window, only the orientation is restored.
        dialogWindow?.let { dialogWindow ->
            runCatching {
                val controller =
                    WindowInsetsControllerCompat(
                        dialogWindow,
                        view,
                    )
                controller.show(WindowInsetsCompat.Type.systemBars())
                // Insets go back to being applied by the decor, so content is laid out inside the
                // bars rather than under them.
                WindowCompat.setDecorFitsSystemWindows(dialogWindow, true)
            }
        }
    }
}
