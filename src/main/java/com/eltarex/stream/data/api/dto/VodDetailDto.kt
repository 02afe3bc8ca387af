/*
 * Decodes the detail payload for one VOD item with kotlinx.serialization, mapping snake_case JSON
 * keys to camelCase properties through SerialName. Nested DTOs carry the category, author,
 * streams, cast, TMDB episodes, videos, reviews and recommendation cards.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, videoboxId and title lack defaults, so a payload missing any of them fails to decode.
 * Counts default to 0 and most lists to empty, while tags and genres stay nullable and need null
 * checks. Under default Json settings, an explicit null for views or streams is a decoding error.
 * Year and both ratings arrive as strings.
 */
@Serializable
data class VodDetailDto(
    val id: Long,
    @SerialName("videobox_id") val videoboxId: Long,
    val title: String,
    @SerialName("original_title") val originalTitle: String? = null,
    val description: String? = null,
    val category: CategorySummaryDto? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val prefix: String? = null,
    val tags: List<String>? = null,
    val genres: List<String>? = null,
    val year: String? = null,
    val runtime: Int? = null,
    @SerialName("tmdb_rating") val tmdbRating: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("featured_url") val featuredUrl: String? = null,
    val views: Int = 0,
    val rating: String? = null,
    @SerialName("comments_count") val commentsCount: Int = 0,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    val author: AuthorDto? = null,
    @SerialName("posted_at") val postedAt: String? = null,
    val streams: List<StreamDto> = emptyList(),
    val cast: List<CastMemberDto> = emptyList(),
    val director: String? = null,
    @SerialName("original_language") val originalLanguage: String? = null,
    @SerialName("trailer_url") val trailerUrl: String? = null,
    @SerialName("tmdb_id") val tmdbId: Long? = null,
    @SerialName("tmdb_episodes") val tmdbEpisodes: List<TmdbEpisodeDto> = emptyList(),
    @SerialName("intro_start_sec") val introStartSec: Int? = null,
    @SerialName("intro_end_sec") val introEndSec: Int? = null,
    // Détails étendus TMDB
    @SerialName("tmdb_logo_url") val tmdbLogoUrl: String? = null,
    @SerialName("tmdb_videos") val tmdbVideos: List<TmdbVideoDto> = emptyList(),
    @SerialName("tmdb_reviews") val tmdbReviews: List<TmdbReviewDto> = emptyList(),
    @SerialName("tmdb_recommendations") val tmdbRecommendations: List<VodCardDto> = emptyList(),
)
