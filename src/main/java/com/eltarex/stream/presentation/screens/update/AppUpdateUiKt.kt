package com.eltarex.stream.presentation.screens.update

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.graphics.Color

// Colour and easing constants for the app update screen.

private val InkAbyss = Color(0xFF0B0A0C)
private val InkSurface = Color(0xFF131114)
private val InkSurface2 = Color(0xFF1A171B)
/**
 * copy replaces the alpha outright, so the result is white at 8% opacity.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.65f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.45f)
/**
 * Both control points sit at y=1, so motion reaches its end value early and then settles.
 */
private val EaseOutStrong = CubicBezierEasing(0.23f, 1.0f, 0.32f, 1.0f)
