/*
 * Maps a section slug to the fixed heading copy and accent colour for that section: a short
 * uppercase label, a large title, a one-line tagline and a colour. Known slugs get hand-written
 * Italian text, and unknown slugs fall back to a generic label and tagline with a title built from
 * the slug itself.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.ui.graphics.Color

// Classe: SectionMood
// Cosa fa: Cromia e tipografia editoriale per ciascuna sezione (film, anime, serie, kids).
// Parte di: package com.eltarex.stream.presentation.screens.section.
internal data class SectionMood(
    val eyebrow: String,
    val display: String,
    val tagline: String,
    val accent: Color,
) {
    companion object {
        /**
         * Matching is exact and case-sensitive, and "tv" and "shows" share one entry. Any other
         * slug, such as "music", gives display "Music": only the first character is uppercased and
         * the rest stays unchanged.
         */
        fun forSlug(slug: String): SectionMood = when (slug) {
            "movies" -> SectionMood(
                eyebrow = "CATALOGO · FILM",
                display = "Cinema",
                tagline = "Lungometraggi, opere prime, classici restaurati. Dalla sala al divano.",
                accent  = BrandRed,
            )
            "anime" -> SectionMood(
                eyebrow = "CATALOGO · ANIME",
                display = "Anime",
                tagline = "L'arte di raccontare per immagini animate. Sub-ITA e doppiate.",
                accent  = BrandGold,
            )
            "tv", "shows" -> SectionMood(
                eyebrow = "CATALOGO · SERIE TV",
                display = "Serie",
                tagline = "Narrazioni lunghe, stagioni complete. Personaggi che restano.",
                accent  = BrandRed,
            )
            "kids" -> SectionMood(
                eyebrow = "CATALOGO · KIDS",
                display = "Famiglia",
                tagline = "Avventure per tutte le età. Niente paura, solo meraviglia.",
                accent  = Color(0xFF6BB6E8),
            )
            else -> SectionMood(
                eyebrow = "CATALOGO",
                display = slug.replaceFirstChar { it.uppercase() },
                tagline = "Una selezione dal catalogo Eltarex.",
                accent  = BrandRed,
            )
        }
    }
}
