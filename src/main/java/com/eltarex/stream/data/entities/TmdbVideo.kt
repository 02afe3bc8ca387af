package com.eltarex.stream.data.entities

/** @param youtubeId YouTube video key used by the player and for the thumbnail. */
data class TmdbVideo(
    val name: String,
    val youtubeId: String,
    val type: String,
    val language: String,
    val thumbnail: String,
)
