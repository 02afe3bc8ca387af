/*
 * Defines the app's font families and a fifteen-role type scale, then packs them into one TV
 * Material3 Typography value for the theme to pass to components. Display roles use BebasNeue,
 * while headline, title, label and body roles use Sora. Every font is loaded with
 * FontLoadingStrategy.Async, so text can draw in a fallback font first and switch once the file
 * has loaded. Each private TextStyle is read only once, where the Typography value is built, and
 * goes into the slot of the same name.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Typography

import com.eltarex.stream.R

/**
 * All six entries point at the same variable-font resource and differ only in declared weight, so
 * requests from Light through ExtraBold all map to that one file.
 */
val Sora = FontFamily(
    Font(R.font.sora_variable, FontWeight.Light, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.sora_variable, FontWeight.Normal, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.sora_variable, FontWeight.Medium, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.sora_variable, FontWeight.SemiBold, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.sora_variable, FontWeight.Bold, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.sora_variable, FontWeight.ExtraBold, loadingStrategy = FontLoadingStrategy.Async),
)

/**
 * Only a Normal face is declared, and every display style below asks for Normal, so they match it
 * directly.
 */
val BebasNeue = FontFamily(
    Font(R.font.bebas_neue, FontWeight.Normal, loadingStrategy = FontLoadingStrategy.Async),
)

/**
 * A single Medium face is declared, so a text style that uses this family resolves to that weight.
 */
val LexendExa = FontFamily(
    Font(R.font.lexend_exa_medium, FontWeight.Medium, loadingStrategy = FontLoadingStrategy.Async),
)

/**
 * Unlike Sora, the two weights here come from two separate font files.
 */
val Almarai = FontFamily(
    Font(R.font.almarai_regular, FontWeight.Normal, loadingStrategy = FontLoadingStrategy.Async),
    Font(R.font.almarai_bold, FontWeight.Bold,      loadingStrategy = FontLoadingStrategy.Async),
)

// ── Type scale ────────────────────────────────────────────────────────────────

private val displayLarge = TextStyle(
    fontSize      = 60.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = BebasNeue,
    letterSpacing = 1.sp,
    lineHeight    = 66.sp,
)
/**
 * Display line heights sit 6 sp above their font sizes, so 60 gives 66, 48 gives 54 and 38 gives
 * 44, while letter spacing narrows from 1 to 0.5 sp as size drops.
 */
private val displayMedium = TextStyle(
    fontSize      = 48.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = BebasNeue,
    letterSpacing = 0.8.sp,
    lineHeight    = 54.sp,
)
private val displaySmall = TextStyle(
    fontSize      = 38.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = BebasNeue,
    letterSpacing = 0.5.sp,
    lineHeight    = 44.sp,
)

/**
 * Headlines tighten letter spacing with negative values, from -0.3 sp at 32 sp to -0.1 sp at 24
 * sp, and step their weight down from Black to Bold as size shrinks.
 */
@Suppress("DEPRECATION")
private val headlineLarge = TextStyle(
    fontSize      = 32.sp,
    fontWeight    = FontWeight.Black,
    fontFamily    = Sora,
    letterSpacing = (-0.3).sp,
    lineHeight    = 40.sp,
)
@Suppress("DEPRECATION")
private val headlineMedium = TextStyle(
    fontSize      = 28.sp,
    fontWeight    = FontWeight.ExtraBold,
    fontFamily    = Sora,
    letterSpacing = (-0.2).sp,
    lineHeight    = 36.sp,
)
@Suppress("DEPRECATION")
private val headlineSmall = TextStyle(
    fontSize      = 24.sp,
    fontWeight    = FontWeight.Bold,
    fontFamily    = Sora,
    letterSpacing = (-0.1).sp,
    lineHeight    = 32.sp,
)

@Suppress("DEPRECATION")
private val titleLarge = TextStyle(
    fontSize      = 22.sp,
    fontWeight    = FontWeight.Bold,
    fontFamily    = Sora,
    letterSpacing = 0.sp,
    lineHeight    = 28.sp,
)
@Suppress("DEPRECATION")
private val titleMedium = TextStyle(
    fontSize      = 16.sp,
    fontWeight    = FontWeight.SemiBold,
    fontFamily    = Sora,
    letterSpacing = 0.1.sp,
    lineHeight    = 24.sp,
)
@Suppress("DEPRECATION")
private val titleSmall = TextStyle(
    fontSize      = 14.sp,
    fontWeight    = FontWeight.SemiBold,
    fontFamily    = Sora,
    letterSpacing = 0.1.sp,
    lineHeight    = 20.sp,
)

/**
 * labelLarge has the same size, spacing and line height as titleSmall and differs only in using
 * Medium instead of SemiBold.
 */
@Suppress("DEPRECATION")
private val labelLarge = TextStyle(
    fontSize      = 14.sp,
    fontWeight    = FontWeight.Medium,
    fontFamily    = Sora,
    letterSpacing = 0.1.sp,
    lineHeight    = 20.sp,
)
@Suppress("DEPRECATION")
private val labelMedium = TextStyle(
    fontSize      = 12.sp,
    fontWeight    = FontWeight.Medium,
    fontFamily    = Sora,
    letterSpacing = 0.5.sp,
    lineHeight    = 16.sp,
)
/**
 * labelSmall is one sp smaller than labelMedium but keeps the same 16 sp line height.
 */
@Suppress("DEPRECATION")
private val labelSmall = TextStyle(
    fontSize      = 11.sp,
    fontWeight    = FontWeight.Medium,
    fontFamily    = Sora,
    letterSpacing = 0.5.sp,
    lineHeight    = 16.sp,
)

/**
 * All body styles use Normal weight; bodyLarge and bodyMedium share 0.15 sp letter spacing, and
 * bodySmall widens it to 0.2 sp.
 */
@Suppress("DEPRECATION")
private val bodyLarge = TextStyle(
    fontSize      = 16.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = Sora,
    letterSpacing = 0.15.sp,
    lineHeight    = 24.sp,
)
@Suppress("DEPRECATION")
private val bodyMedium = TextStyle(
    fontSize      = 14.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = Sora,
    letterSpacing = 0.15.sp,
    lineHeight    = 20.sp,
)
@Suppress("DEPRECATION")
private val bodySmall = TextStyle(
    fontSize      = 12.sp,
    fontWeight    = FontWeight.Normal,
    fontFamily    = Sora,
    letterSpacing = 0.2.sp,
    lineHeight    = 16.sp,
)

/**
 * Each slot receives the private style with the same name; a slot left out here would keep the
 * library's default style.
 */
val Typography = Typography(
    displayLarge   = displayLarge,
    displayMedium  = displayMedium,
    displaySmall   = displaySmall,
    headlineLarge  = headlineLarge,
    headlineMedium = headlineMedium,
    headlineSmall  = headlineSmall,
    titleLarge     = titleLarge,
    titleMedium    = titleMedium,
    titleSmall     = titleSmall,
    bodyLarge      = bodyLarge,
    bodyMedium     = bodyMedium,
    bodySmall      = bodySmall,
    labelLarge     = labelLarge,
    labelMedium    = labelMedium,
    labelSmall     = labelSmall,
)
