package com.eltarex.stream.data.auth

/**
 * Global auth/navigation events published through [AuthEventBus].
 */
sealed interface AuthEvent {
    /** The session was rejected as unauthorized. */
    data object Unauthorized : AuthEvent

    /** A logout was requested. */
    data object LogoutRequested : AuthEvent

    /** A switch back to profile selection was requested. */
    data object SwitchProfileRequested : AuthEvent
}
