package com.eltarex.stream.data.entities

/**
 * Only id, the stream, poster and text fields are required. Optional metadata defaults to an empty
 * string, null or zero, so a bare title can be built without it.
 */
data class Movie(
    val id: String,
    val videoUri: String,
    val subtitleUri: String?,
    val posterUri: String,
    val name: String,
    val description: String,
    val backdropUri: String = "",
    val tmdbLogoUrl: String = "",
    val rank: Int = 0,
    val audioLabel: String? = null,
    val year: String? = null,
    val isSeries: Boolean = false,
    val resumeEpisodeIndex: Int? = null,
    val resumePositionMs: Long? = null,
    val episodeTotal: Int? = null,
    /**
     * Optional section tag for the title.
     */
    val section: String? = null,
    /**
     * User watch progress for the title; 0f when not started.
     */
    val watchProgress: Float = 0f,
)
