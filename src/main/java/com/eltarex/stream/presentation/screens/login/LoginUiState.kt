/*
 * Lists every state of the login screen; Error always carries text, while SubscriptionRequired may
 * carry none.
 */
package com.eltarex.stream.presentation.screens.login

sealed interface LoginUiState {
    data object Idle    : LoginUiState
    data object Loading : LoginUiState
    data object Success : LoginUiState
    data class  Error(val message: String) : LoginUiState

    /** Serve un abbonamento attivo. */
    data class SubscriptionRequired(val message: String?) : LoginUiState
}
