/*
 * A comparator that ranks movies by whether their lowercased name and description contain any mood
 * keyword.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

// Movies whose name or description contains a mood keyword sort first.
private class MoodScoreComparator(
    private val moodKeywords: List<String>
) : Comparator<Movie> {
    /**
     * Each score is 0 or 1, and b is compared to a, so matches sort first. Keywords are matched as
     * given, so uppercase keywords never match.
     */
    override fun compare(a: Movie, b: Movie): Int {
        val aScore = (a.name + " " + a.description).lowercase()
            .let { text -> if (moodKeywords.any { text.contains(it) }) 1 else 0 }
        val bScore = (b.name + " " + b.description).lowercase()
            .let { text -> if (moodKeywords.any { text.contains(it) }) 1 else 0 }
        return bScore.compareTo(aScore)
    }
}
