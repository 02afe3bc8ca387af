/*
 * Immutable state for the mood screen, with two loading flags, the last mood text, the result list
 * and an optional error message.
 */
package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto

data class MoodCinemaState(
    val loading: Boolean = false,
    val loadingReasons: Boolean = false,
    val lastMood: String = "",
    val results: List<MoodItemDto> = emptyList(),
    val error: String? = null,
)
