/*
 * Shared colour constants for translucent dark surfaces, white borders, two accent reds and white
 * text at descending alpha; the high byte of each literal is alpha, so surface colours let content
 * show through.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.ui.graphics.Color

object Glass {
    val Background = Color(0x80101010)
    val BackgroundLight = Color(0x66202020)
    val BackgroundDark = Color(0xB0050505)
    val BackgroundCard = Color(0x9914141A)

    val BorderColor = Color(0x33FFFFFF)
    val BorderColorBold = Color(0x66FFFFFF)
    val Highlight = Color(0x1AFFFFFF)

    val NetflixRed = Color(0xFFE50914)
    val NetflixRedBright = Color(0xFFFF0A19)

    val TextPrimary = Color(0xFFFFFFFF)
    val TextSecondary = Color(0xCCFFFFFF)
    val TextTertiary = Color(0x99FFFFFF)
    val TextMuted = Color(0x66FFFFFF)
}
