package com.eltarex.stream.presentation.screens.categories

/**
 * Browse screen mode. `tmdbType` is the media type filter, or null when the
 * mode does not restrict it.
 */
enum class BrowseMode(val tmdbType: String?, val title: String) {
    /**
     * ALL and ANIME both have a null tmdbType, so only the title tells them apart.
     */
    ALL(null, "Sfoglia"),
    MOVIES("movie", "Film"),
    TV("tv", "Serie TV"),
    ANIME(null, "Anime"),
}
