package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface

import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

/**
 * Content of one cast item in the cast section's lazy list.
 */
class NetflixCastItemContent(
    private val items: List<MovieCast>,
    private val onActorClick: (MovieCast) -> Unit,
    private val castRestorer: FocusRequesterModifiers
) {
    /**
     * Renders the cast member at index; index must be within items or the lookup throws. Only
     * index 0 receives the restorer modifier.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val cast = items[index]
        // Keyed on cast and onActorClick so the same lambda is reused across recompositions, and
        // Surface and tvTouchClick see one stable handler.
        val onClick = remember(cast, onActorClick) { { onActorClick(cast) } }
        // The first item carries the restorer's modifier so focus can return to it
        val modifier = (if (index == 0) castRestorer.childModifier else Modifier)
            .width(120.dp).tvTouchClick(onClick)
        // Surface handles remote-key selection while tvTouchClick takes the same onClick, so both
        // paths open the same actor.
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.08f),
                focusedContentColor = Color.White
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White.copy(alpha = 0.6f)),
                    shape = RoundedCornerShape(10.dp)
                )
            )
        ) {
            // Both corner shapes use 10.dp so the focused border follows the surface outline.
            NetflixCastItemCardContent(cast = cast)
        }
    }
}
