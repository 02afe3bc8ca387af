package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * State machine for the Live TV screen: explicit states for the loading,
 * no-access, error and loaded cases.
 */
sealed class LiveTvUiState {
    /**
     * Initial state before any catalog data is available.
     */
    data object Loading : LiveTvUiState()

    /**
     * The user does not have IPTV access; carries a [reason] and a [message].
     */
    data class NoIptv(val reason: String, val message: String) : LiveTvUiState()

    /**
     * Carries a message describing why loading failed.
     */
    data class Error(val message: String) : LiveTvUiState()

    /**
     * Catalog loaded. [selectedCategory] may be null.
     */
    data class Ready(
        val categories: List<LiveCategoryDto>,
        val selectedCategory: LiveCategoryDto?,
        val channels: List<LiveChannelDto>,
        val isLoadingChannels: Boolean = false,
    ) : LiveTvUiState()
}
