package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Body of POST api/ai/mood: the mood as the user wrote or picked it.
 */
@Serializable
data class MoodRequest(
    val mood: String,
)
