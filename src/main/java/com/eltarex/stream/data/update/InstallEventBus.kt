package com.eltarex.stream.data.update

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries install outcomes from [PackageInstallReceiver] and [UpdateInstallActivity] to the update
 * ViewModel.
 */
@Singleton
class InstallEventBus @Inject constructor() {

    private val _events = MutableSharedFlow<InstallOutcome>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<InstallOutcome> = _events.asSharedFlow()

    fun emit(outcome: InstallOutcome) { _events.tryEmit(outcome) }
}
