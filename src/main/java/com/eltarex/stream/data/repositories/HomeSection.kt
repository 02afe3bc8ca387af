package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie

/**
 * A curated home or section-page block, mapped from HomeSectionDto: type is "hero", "row" or
 * "banner", layout "poster" or "backdrop", and a sourceKind of "continue" shows the user's
 * continue-watching list instead of items.
 */
data class HomeSection(
    val id: String,
    val type: String,
    val variant: String?,
    val title: String?,
    val layout: String,
    val sourceKind: String?,
    val items: List<Movie>,
    val bannerImage: String?,
    val bannerLink: String?,
    val bannerCta: String?,
)
