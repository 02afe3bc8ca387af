/*
 * Disposal result that clears the window's keep-screen-on flag when its effect ends; a null
 * activity or window makes it a no-op.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class ClearKeepScreenOnDispose(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
