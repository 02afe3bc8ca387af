/*
 * Detaches a lifecycle event observer from its owner when the owning Compose effect is disposed.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Disposable effect: rimuove l'observer all'uscita dal player. */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner, private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Only the same observer instance that was added gets removed.
     */
    override fun dispose() { owner.lifecycle.removeObserver(observer) }
}
