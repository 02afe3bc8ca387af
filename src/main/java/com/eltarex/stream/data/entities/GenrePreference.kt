/*
 * Defines a fixed catalogue of twelve genres, each pairing a stable id with an Italian display
 * name, an emoji and lower-case keywords in Italian and English. The companion's byId resolves a
 * stored id back to its catalogue entry.
 */
package com.eltarex.stream.data.entities

/**
 * Genres the user can pick. Each entry has a stable [id], a [displayName],
 * an [emoji], and a list of [matchKeywords] (Italian or English) that
 * identify the genre.
 */
data class GenrePreference(
    val id: String,
    val displayName: String,
    val emoji: String,
    val matchKeywords: List<String>,
) {
    companion object {
        /**
         * The ids in this list are all distinct, so each id maps to exactly one entry. List order
         * is the declaration order shown here.
         */
        val ALL: List<GenrePreference> = listOf(
            GenrePreference("action",     "Azione",      "💥", listOf("azione", "action", "thriller azione")),
            GenrePreference("comedy",     "Commedia",    "😂", listOf("commedia", "comedy", "comico", "sit-com", "sitcom")),
            GenrePreference("drama",      "Dramma",      "🎭", listOf("dramma", "drama", "drammatico")),
            GenrePreference("romance",    "Romantico",   "💕", listOf("romantico", "romance", "romantic", "amore")),
            GenrePreference("thriller",   "Thriller",    "🔪", listOf("thriller", "suspense", "noir")),
            GenrePreference("horror",     "Horror",      "👻", listOf("horror", "paura", "supernatural")),
            GenrePreference("scifi",      "Sci-Fi",      "🚀", listOf("fantascienza", "sci-fi", "science fiction", "sci fi")),
            GenrePreference("fantasy",    "Fantasy",     "🧙", listOf("fantasy", "fantastico", "magia")),
            GenrePreference("anime",      "Anime",       "⚔",  listOf("anime", "animazione giapponese", "manga")),
            GenrePreference("kids",       "Family",      "🧸", listOf("famiglia", "family", "kids", "bambini", "animation")),
            GenrePreference("documentary","Documentario","🎬", listOf("documentario", "documentary", "doc")),
            GenrePreference("crime",      "Crime",       "🚨", listOf("crime", "crimine", "polizia", "mafia")),
        )

        /**
         * Does a linear scan with exact, case-sensitive equality, so byId("scifi") returns the
         * Sci-Fi entry while byId("SciFi") or an unknown id returns null.
         */
        fun byId(id: String): GenrePreference? = ALL.firstOrNull { it.id == id }
    }
}
