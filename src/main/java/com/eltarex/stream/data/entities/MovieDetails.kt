/*
 * Holds one title's full record as an immutable value: video and optional subtitle URIs, artwork,
 * text metadata kept as strings, credits, and related titles and reviews as lists.
 */
package com.eltarex.stream.data.entities

/**
 * Fields with defaults (backdrop, TMDB data, trailer, episodes, intro bounds) may be omitted by
 * callers. The two intro bounds are nullable separately, so either can be absent.
 */
data class MovieDetails(
    val id: String,
    val videoUri: String,
    val subtitleUri: String?,
    val posterUri: String,
    val backdropUri: String = "",
    val name: String,
    val description: String,
    val pgRating: String,
    val releaseDate: String,
    val categories: List<String>,
    val duration: String,
    val tmdbRating: String = "",
    val director: String,
    val screenplay: String,
    val music: String,
    val castAndCrew: List<MovieCast>,
    val status: String,
    val originalLanguage: String,
    val budget: String,
    val revenue: String,
    val similarMovies: List<Movie>,
    val reviewsAndRatings: List<MovieReviewsAndRatings>,
    val episodes: List<EpisodeStream> = emptyList(),
    val trailerUrl: String = "",
    val tmdbId: Long = 0,
    val introStartSec: Int? = null,
    val introEndSec: Int? = null,
    val tmdbLogoUrl: String = "",
    val tmdbVideos: List<TmdbVideo> = emptyList(),
    val tmdbReviews: List<TmdbReview> = emptyList(),
    val tmdbRecommendations: List<Movie> = emptyList(),
)
