package com.eltarex.stream.data.entities

/** Single TMDB review. */
data class TmdbReview(
    val author: String,
    val avatar: String?,
    val rating: Double?,
    val content: String,
    val createdIso: String?,
)
