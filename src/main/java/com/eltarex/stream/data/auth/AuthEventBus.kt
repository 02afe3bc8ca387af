/*
 * A singleton bus for auth events. Emitters call tryEmit from any thread without suspending.
 * Collectors of events receive only the events sent while they are collecting, because nothing is
 * replayed.
 */
package com.eltarex.stream.data.auth

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class AuthEventBus @Inject constructor() {

    /**
     * There is no replay and one buffer slot, so during a burst only the newest undelivered event
     * is kept and older ones are dropped.
     */
    private val _events = MutableSharedFlow<AuthEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()

    fun emitUnauthorized() { _events.tryEmit(AuthEvent.Unauthorized) }
    fun emitLogoutRequested() { _events.tryEmit(AuthEvent.LogoutRequested) }
    fun emitSwitchProfileRequested() { _events.tryEmit(AuthEvent.SwitchProfileRequested) }
}
