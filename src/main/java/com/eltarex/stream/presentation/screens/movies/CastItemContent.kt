/*
 * Renders one cast card in a lazy list. The item index picks a MovieCast from items. A click
 * action is built from the current context, the filmography template and that member, and it is
 * passed to both the Surface's onClick and the tvTouchClick modifier. The card is a 110dp rounded
 * Surface that stays transparent until focused, when it gains a faint white fill and a 2dp white
 * border.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Item content for the extended cast section: one clickable card per cast member.
 */
internal class CastItemContent(
    private val items: List<MovieCast>,
    private val filmographyTemplate: String?
) {
    /**
     * Runs for each visible cast row; index must be within items, or items[index] throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val castMember = items[index]
        // Read here in composition because composition locals cannot be read later from inside the
        // click lambda.
        val context = LocalContext.current
        val clickAction = castClickAction(context, filmographyTemplate, castMember)
        Surface(
            onClick = clickAction,
            modifier = Modifier
                .width(110.dp)
                .tvTouchClick(onClick = clickAction),
            shape = ClickableSurfaceDefaults.shape(
                shape = RoundedCornerShape(8.dp)
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.06f),
                focusedContentColor = Color.White
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White.copy(alpha = 0.6f)),
                    shape = RoundedCornerShape(8.dp)
                )
            )
        ) {
            // Drawn inside the Surface, so it sits within the focused fill and border.
            castCardContent(castMember)
        }
    }
}
