package com.eltarex.stream.tvmaterial

import androidx.compose.animation.core.CubicBezierEasing

/**
 * The exit curve swaps the control-point x values of the enter curve, and both keep y at 1.0.
 */
object MotionTokens {
    /** Cubic bézier curve for enter animation. */
    val enterEasing = CubicBezierEasing(0.12f, 1.0f, 0.4f, 1.0f)

    /** Cubic bézier curve for exit animation. */
    val exitEasing = CubicBezierEasing(0.4f, 1.0f, 0.12f, 1.0f)
}
