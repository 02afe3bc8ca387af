/*
 * Renders one entry of a movie's cast list as a focusable, clickable TV card. A lazy list calls
 * invoke with a position. It picks that MovieCast from items, builds a click lambda that passes
 * the entry to onActorClick, and wraps the card in a Surface whose look changes only on focus.
 * Only position 0 gets castRestorer's child modifier. The private composable draws the card body:
 * a photo or initials, the name, and an optional character line.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage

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
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or this lookup throws IndexOutOfBoundsException.
        val cast = items[index]
        // Keyed on cast and onActorClick, the lambda survives recomposition and is rebuilt only
        // when either changes. Surface and tvTouchClick receive the same instance.
        val onClick = remember(cast, onActorClick) { { onActorClick(cast) } }
        // The first item carries the restorer's modifier so focus can return to it
        val modifier = (if (index == 0) castRestorer.childModifier else Modifier)
            .width(120.dp).tvTouchClick(onClick)
        // The container is transparent until focused. Then it gains an 8% white fill and a 2 dp
        // border at 60% white, with the same 10 dp corners as the card shape.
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
            // The body depends only on the cast entry; clicks and focus are handled by the
            // enclosing Surface.
            NetflixCastItemCardContent(cast = cast)
        }
    }
}

/** Card body: the actor's photo (initials when there is none), name and character. */
@Composable
private fun NetflixCastItemCardContent(cast: MovieCast) {
    // Fills the 120 dp width set on the item and centres the picture and both labels.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(2f / 3f) makes height = width ÷ (2/3), so a 120 dp wide box is 180 dp tall.
        // Clipping comes before background, so both the fill and the photo get rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(10.dp))
                .background(MovieCardBg),
            contentAlignment = Alignment.Center,
        ) {
            // A blank URL, including one of only spaces, shows initials instead. These are the
            // uppercased first characters of at most two non-blank space-separated words. A blank
            // realName gives empty text, leaving just the background.
            if (cast.avatarUrl.isNotBlank()) {
                // Crop fills the whole 2:3 box and trims any overflow; realName serves as the
                // image description.
                AsyncImage(
                    model = cast.avatarUrl,
                    contentDescription = cast.realName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // e.g. "Elena Rinaldi" gives "ER".
                Text(
                    text = cast.realName.split(' ').filter { it.isNotBlank() }.take(2)
                        .joinToString("") { it.first().uppercase() },
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = Color.White.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
        // The name is always shown, centred, and ellipsized after two lines.
        Text(
            text = cast.realName,
            modifier = Modifier.padding(top = 8.dp, start = 4.dp, end = 4.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // A blank character name drops this line entirely, so such cards end after the name.
        if (cast.characterName.isNotBlank()) {
            Text(
                text = cast.characterName,
                modifier = Modifier.padding(horizontal = 4.dp),
                style = MaterialTheme.typography.labelSmall.copy(
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 11.sp,
                ),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
