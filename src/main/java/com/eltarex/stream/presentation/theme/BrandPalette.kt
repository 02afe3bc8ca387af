/*
 * Maps a brand slug to a logo tone through a fixed lookup table, then derives every card colour
 * from that tone alone. Each public function calls tone() itself and branches with an exhaustive
 * when over the three tones, so a new enum value forces every branch to be updated. Nothing is
 * cached between calls, and only backgroundGradient also takes the brand colour.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Resolves the visual treatment for each brand slug based on the
 * tone of the brand's logo.
 */
object BrandPalette {

    /**
     * Returns the perceptual tone of the brand's logo; unknown slugs
     * fall back to [BrandLogoTone.LIGHT].
     */
    fun tone(slug: String): BrandLogoTone = toneMap[slug] ?: BrandLogoTone.LIGHT

    /**
     * Lookup is an exact, case-sensitive key match, so a slug differing in case or punctuation
     * from these keys gets the LIGHT default rather than failing.
     */
    private val toneMap: Map<String, BrandLogoTone> = mapOf(
        "netflix" to BrandLogoTone.LIGHT,
        "disney-plus" to BrandLogoTone.LIGHT,
        "prime" to BrandLogoTone.LIGHT,
        "prime-video" to BrandLogoTone.LIGHT,
        "paramount-plus" to BrandLogoTone.LIGHT,
        "peacock" to BrandLogoTone.LIGHT,
        "hulu" to BrandLogoTone.LIGHT,
        "discovery-plus" to BrandLogoTone.LIGHT,
        "rai" to BrandLogoTone.LIGHT,
        "mediaset" to BrandLogoTone.LIGHT,
        "crunchyroll" to BrandLogoTone.LIGHT,
        "starz" to BrandLogoTone.LIGHT,
        "apple-tv" to BrandLogoTone.LIGHT,
        "hbo" to BrandLogoTone.LIGHT,
        "hbo-max" to BrandLogoTone.LIGHT,
        "max" to BrandLogoTone.LIGHT,
        "showtime" to BrandLogoTone.LIGHT,
        "sky-italia" to BrandLogoTone.LIGHT,
        "sky-atlantic" to BrandLogoTone.LIGHT,
        "universal" to BrandLogoTone.LIGHT,
        "fox" to BrandLogoTone.LIGHT,
        "mubi" to BrandLogoTone.MIXED,
    )

    /**
     * Diagonal linear-gradient brush for card backgrounds.
     * Only the LIGHT tone tints the first stop with the brand color.
     */
    fun backgroundGradient(slug: String, brandColor: Color): Brush {
        val tone = tone(slug)
        // All branches share the same start and end offsets in pixels; on a card larger than 1200
        // by 700 the last stop's colour fills the remainder.
        return when (tone) {
            // Brand colour at 18% alpha as the first stop, fading into three opaque near-black
            // stops.
            BrandLogoTone.LIGHT -> Brush.linearGradient(
                colors = listOf(
                    brandColor.copy(alpha = 0.18f),
                    Color(0xFF1A1A1A),
                    Color(0xFF0D0D0D),
                    Color(0xFF0A0A0A),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
            // Light grey stops for dark logos; brandColor is ignored here.
            BrandLogoTone.DARK -> Brush.linearGradient(
                colors = listOf(
                    Color(0xFFF2F2F2),
                    Color(0xFFE0E0E0),
                    Color(0xFFC8C8C8),
                    Color(0xFFB0B0B0),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
            BrandLogoTone.MIXED -> Brush.linearGradient(
                colors = listOf(
                    Color(0xFF3A3A3A),
                    Color(0xFF2A2A2A),
                    Color(0xFF1F1F1F),
                    Color(0xFF181818),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
        }
    }

    /**
     * Container surface color for cards.
     */
    fun containerColor(slug: String): Color = when (tone(slug)) {
        // A light logo sits on a dark container and a dark logo on a light one; MIXED uses a
        // slightly lighter dark grey.
        BrandLogoTone.LIGHT -> Color(0xFF111111)
        BrandLogoTone.DARK -> Color(0xFFE8E8E8)
        BrandLogoTone.MIXED -> Color(0xFF222222)
    }

    /**
     * Hairline border tint around the card.
     */
    fun hairlineColor(slug: String): Color = when (tone(slug)) {
        // The border inverts against the container: faint white on the dark surfaces, faint black
        // on the light one.
        BrandLogoTone.LIGHT -> Color.White.copy(alpha = 0.06f)
        BrandLogoTone.DARK -> Color.Black.copy(alpha = 0.10f)
        BrandLogoTone.MIXED -> Color.White.copy(alpha = 0.08f)
    }

    /**
     * Background of the counter badge.
     */
    fun counterBadgeBg(slug: String): Color = when (tone(slug)) {
        // Translucent black for every tone, slightly less opaque for DARK.
        BrandLogoTone.LIGHT -> Color.Black.copy(alpha = 0.7f)
        BrandLogoTone.DARK -> Color.Black.copy(alpha = 0.65f)
        BrandLogoTone.MIXED -> Color.Black.copy(alpha = 0.7f)
    }
}
