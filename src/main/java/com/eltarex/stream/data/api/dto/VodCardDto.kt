/*
 * Holds one card record decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties through SerialName. Only id, videobox_id and title have no default, so every
 * other key may be absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails with a missing-field error if id, videobox_id or title is absent. Absent optional
 * keys become null, views becomes 0 and is_featured becomes false. rating and year are read as
 * strings, not numbers.
 */
@Serializable
data class VodCardDto(
    val id: Long,
    @SerialName("videobox_id") val videoboxId: Long,
    val title: String,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("tmdb_type") val tmdbType: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("featured_url") val featuredUrl: String? = null,
    val views: Int = 0,
    val rating: String? = null,
    val prefix: String? = null,
    @SerialName("audio_label") val audioLabel: String? = null,
    @SerialName("is_featured") val isFeatured: Boolean = false,
    @SerialName("posted_at") val postedAt: String? = null,
    val year: String? = null,
    val overview: String? = null,
    @SerialName("tmdb_logo_url") val tmdbLogoUrl: String? = null,
    val rank: Int? = null,
    @SerialName("tmdb_popularity") val tmdbPopularity: Float? = null,
)
