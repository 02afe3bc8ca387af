/*
 * A DisposableEffect returns an instance of this class. Compose then calls dispose when the effect
 * leaves composition or its keys change, which detaches the observer the effect added.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes [observer] from [lifecycleOwner].lifecycle when the owning DisposableEffect is disposed. */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
