package com.eltarex.stream.presentation.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced

/**
 * A row's focus restorer: [parentModifier] goes on the row, [childModifier] on its first item.
 */
data class FocusRequesterModifiers(
    val parentModifier: Modifier,
    val childModifier: Modifier,
)

/**
 * Focus entering the row goes back to the child that last had it, or to the first item (the one
 * carrying [FocusRequesterModifiers.childModifier]) the first time.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun createInitialFocusRestorerModifiers(): FocusRequesterModifiers {
    /**
     * Both requesters are remembered so they survive recomposition. New ones on each pass would
     * lose the saved child.
     */
    val focusRequester = remember { FocusRequester() }
    val childFocusRequester = remember { FocusRequester() }

    val parentModifier = Modifier
        .focusRequester(focusRequester)
        .focusProperties {
            // Records the focused child before focus leaves the row. Default lets the exit itself
            // proceed normally.
            exit = {
                focusRequester.saveFocusedChild()
                FocusRequester.Default
            }
            // If a saved child was restored, focus has already moved there, and Cancel stops the
            // default entry from overriding it. When nothing is saved yet, focus goes to the first
            // item.
            enter = {
                if (focusRequester.restoreFocusedChild()) FocusRequester.Cancel
                else childFocusRequester
            }
        }

    val childModifier = Modifier.focusRequester(childFocusRequester)

    return FocusRequesterModifiers(parentModifier, childModifier)
}

/**
 * Requests focus the first time the element is placed; [isVisible] remembers that it was done, so
 * coming back to the screen does not steal focus again.
 */
fun Modifier.focusOnInitialVisibility(isVisible: MutableState<Boolean>): Modifier = composed {
    val focusRequester = remember { FocusRequester() }
    focusRequester(focusRequester)
        .onPlaced {
            // onPlaced fires on every placement. The flag limits the request to once per state
            // object, not once per composition.
            if (!isVisible.value) {
                // A failed request is swallowed and the flag is still set, so it is never retried.
                runCatching { focusRequester.requestFocus() }
                isVisible.value = true
            }
        }
}

/** Loading placeholder fill: a light band sweeping across a dark grey surface. */
fun Modifier.tvShimmer(): Modifier = composed {
    // progress runs from -1 to 2 over 1200 ms, then jumps back.
    val transition = rememberInfiniteTransition(label = "tvShimmer")
    val progress by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "tvShimmerProgress",
    )
    val base = Color.White.copy(alpha = 0.06f)
    val highlight = Color.White.copy(alpha = 0.16f)
    // The offsets are absolute pixels, not the element's width. The band's centre runs from x =
    // -600 to 1200 px; progress 0.5 centres it at 300 px. Outside the band the gradient stays at
    // base.
    background(
        Brush.linearGradient(
            colors = listOf(base, highlight, base),
            start = Offset(progress * 600f - 300f, 0f),
            end = Offset(progress * 600f + 300f, 0f),
        )
    )
}
