package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Generic "reveal upper content on focus" helper for TV.
 *
 * When the element or a descendant gains focus and the column is scrolled
 * down by no more than [maxReveal], the column animates back up to the top.
 * Further down, the scroll position is left alone.
 *
 * Mobile (touch): no-op.
 *
 * @param scrollState  the column's scroll state (already passed to verticalScroll)
 * @param maxReveal    largest scroll offset that is still animated back to the top
 */
@Composable
fun Modifier.revealScrollTopOnFocus(
    scrollState: ScrollState,
    maxReveal: Dp = 320.dp
): Modifier {
    if (isMobileDevice()) return this
    val density = LocalDensity.current
    val threshold = with(density) { maxReveal.roundToPx() }
    var containerFocused by remember { mutableStateOf(false) }
    // Restarts on every focus change, cancelling any running reveal when focus leaves.
    LaunchedEffect(containerFocused) {
        if (!containerFocused) return@LaunchedEffect
        val current = scrollState.value
        // Nothing to reveal (already at top) or far past the reveal zone:
        // leave content alone.
        if (current <= 0 || current > threshold) return@LaunchedEffect
        // UserInput priority lets a real user scroll interrupt this animation.
        scrollState.scroll(MutatePriority.UserInput) {
            // Tracks the pixels actually scrolled so each frame only requests the remaining delta;
            // with current 200, frames ending at -50 then -120 scroll -50 then -70.
            var consumed = 0f
            animate(
                initialValue = 0f,
                targetValue = -current.toFloat(),
                animationSpec = tween(220, easing = EaseOutQuart)
            ) { value, _ ->
                consumed += scrollBy(value - consumed)
            }
        }
    }
    // hasFocus is true when a descendant is focused too, so focusing any child triggers the
    // reveal.
    return this.onFocusChanged { containerFocused = it.hasFocus }
}
