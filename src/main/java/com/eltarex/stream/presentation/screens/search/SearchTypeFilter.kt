package com.eltarex.stream.presentation.screens.search

/** Type buckets of the search results; [label] is the text of the chip. */
enum class SearchTypeFilter(val label: String) {
    /**
     * Labels are shown as written, not through string resources, so they do not follow the app
     * language.
     */
    All("Tutti"),
    Film("Film"),
    Serie("Serie"),
    Anime("Anime"),
}
