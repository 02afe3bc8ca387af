package com.eltarex.stream.presentation.screens.login

/**
 * Stati della schermata di login con codice a 16 cifre.
 */
sealed interface IptvCodeUiState {
    data object Idle    : IptvCodeUiState
    data object Loading : IptvCodeUiState
    /**
     * True for the "access" credential, false for the live-only one.
     */
    data class  Success(val goToProfiles: Boolean) : IptvCodeUiState
    data class  Error(val message: String) : IptvCodeUiState
}
