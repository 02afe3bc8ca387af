package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.presentation.common.tvTouchClick

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * The toast text depends on the enabled value passed in, which is fixed before action runs, so
 * changes made by action do not affect which message is shown.
 */
private fun runAndToast(context: Context, enabled: Boolean, onEnabled: String, onDisabled: String, action: () -> Unit) { action(); Toast.makeText(context, if (enabled) onEnabled else onDisabled, Toast.LENGTH_SHORT).show() }

// The toast reflects the reaction state before the toggle is sent.
private fun likeToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.like) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("like") }

/**
 * As with likeToast, the toast is chosen from reactions.dislike before the "dislike" reaction is
 * sent, so it shows the state after the toggle.
 */
private fun dislikeToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.dislike) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("dislike") }

/**
 * Same ordering as likeToast: the message comes from reactions.hot before "hot" is sent.
 */
private fun hotToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.hot) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("hot") }

/**
 * Behaves like runAndToast: the action runs first, then the toast uses the enabled value the
 * caller passed.
 */
private fun runAndToastSecond(context: Context, enabled: Boolean, onEnabled: String, onDisabled: String, action: () -> Unit) { action(); Toast.makeText(context, if (enabled) onEnabled else onDisabled, Toast.LENGTH_SHORT).show() }

@Composable
private fun HeroActionCircle(
    active: Boolean,
    activeIcon: ImageVector,
    inactiveIcon: ImageVector,
    contentDescription: String,
    activeBackground: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    activeTint: Color = Color.White,
    activeGradient: Brush? = null,
    glowNeon: Color? = null,
    size: Dp = 46.dp
) {
    // - inactif : pastille sombre + border 1px
    // - actif gradient : box transparent (le Box interne paint le gradient)
    // - actif solid : swap container color vers activeBackground
    val containerColor = when {
        active && activeGradient != null -> Color.Transparent
        active -> activeBackground
        else -> Color(0x99242428)
    }
    val baseModifier = modifier
        .size(size)
        .then(
            if (active && glowNeon != null) Modifier.shadow(
                elevation = 14.dp,
                shape = CircleShape,
                ambientColor = glowNeon,
                spotColor = glowNeon
            ) else Modifier
        )
        .tvTouchClick(onClick = onClick)

    // When active, the focused container keeps the active colour, or stays transparent with a
    // gradient, so focus does not hide the active look.
    Surface(
        onClick = onClick,
        modifier = baseModifier,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = if (active) containerColor else Color(0xCC3A3A40),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            // Anneau blanc translucide inactif, anneau blanc plein au focus.
            border = Border(border = BorderStroke(1.dp, if (active) Color.Transparent else Color.White.copy(alpha = 0.4f)), shape = CircleShape),
            focusedBorder = Border(border = BorderStroke(2.dp, Color.White), shape = CircleShape),
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn before the Icon so the icon sits on top, and clipped so the gradient stays
            // inside the circle.
            if (active && activeGradient != null) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = CircleShape)
                        .background(activeGradient),
                )
            }
            // The icon stays 22dp whatever size the circle is.
            Icon(
                imageVector = if (active) activeIcon else inactiveIcon,
                contentDescription = contentDescription,
                modifier = Modifier.size(22.dp),
                tint = if (active) activeTint else Color.White.copy(alpha = 0.92f),
            )
        }
    }
}
