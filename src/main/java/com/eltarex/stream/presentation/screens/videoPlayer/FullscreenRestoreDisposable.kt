/*
 * Undoes the player's fullscreen window setup when the Compose effect that returns it is disposed.
 * It does nothing on non-touch devices or without an activity. Otherwise it frees the orientation,
 * shows the system bars, resets cutout mode and refits the decor.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Disposable effect: ripristino orientamento+barre all'uscita dal player. No-op sui
 *  dispositivi non touch. */
class FullscreenRestoreDisposable(
    private val isTouchDevice: Boolean, private val fsActivity: Activity?,
    private val scope: DisposableEffectScope, private val fsView: View,
) : DisposableEffectResult {
    override fun dispose() {
        if (!isTouchDevice) return
        val activity = fsActivity; if (activity == null) return
        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Window failures here are swallowed so teardown never throws; the orientation reset above
        // runs outside this guard.
        runCatching {
            WindowInsetsControllerCompat(activity.window, fsView).show(WindowInsetsCompat.Type.systemBars())
            // Cutout mode exists only from API 28 (P); the attributes are reassigned so the window
            // applies the change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) activity.window.attributes = activity.window.attributes.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT }
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        }
    }
}
