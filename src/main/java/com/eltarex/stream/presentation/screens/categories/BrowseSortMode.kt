package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

/**
 * Client-side re-ordering of the loaded movies. DEFAULT keeps the order in
 * which they arrived.
 */
internal enum class BrowseSortMode(val label: String) {
    DEFAULT("Predefinito"),
    NAME_AZ("Nome (A-Z)"),
    RECENT("Più recenti");

    fun sort(list: List<Movie>): List<Movie> = when (this) {
        DEFAULT -> list
        // Trimming and lowercasing keep leading spaces and case from affecting the order.
        NAME_AZ -> list.sortedBy { it.name.trim().lowercase() }
        // Only the first four characters of the trimmed year are parsed. Movies with a missing or
        // non-numeric year sort last.
        RECENT -> list.sortedByDescending { it.year?.trim()?.take(4)?.toIntOrNull() ?: Int.MIN_VALUE }
    }
}
