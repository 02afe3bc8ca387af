/*
 * Disposal result that unregisters a lifecycle observer when its effect ends, so the owner no
 * longer calls or holds that observer.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RemoveObserverOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
