/*
 * Shows a header and up to three horizontal rows of suggested titles for one vodId, with each row
 * drawn from one list in the view model's state. The state flow is collected with lifecycle
 * awareness, and the view model is asked to load whenever vodId changes. While the state is null
 * or all three lists are empty, nothing is drawn. Each row's accent colour is passed down to its
 * cards, and a card click turns the ContinueItemDto into a Movie before calling the caller's
 * callback.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.ContinueItemDto
import com.eltarex.stream.data.entities.Movie

/**
 * Sezione "Continua con · AI · Kurosaki Ichigo".
 * Mostra 3 path: stesso mood / stesso autore / opposto cinematico.
 * Si nasconde se lo stato non è ancora disponibile o se tutti i path sono vuoti.
 */
@Composable
fun ContinueWithSection(
    vodId: Long,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    vm: ContinueWithViewModel = hiltViewModel(),
) {
    val state by vm.state.collectAsStateWithLifecycle()
    // The effect is keyed on vodId, so passing a new id cancels the old effect and starts a new
    // load, while recomposing with the same id does not reload.
    LaunchedEffect(vodId) { vm.load(vodId) }

    // Returning early emits no UI, so the section takes no space until the view model publishes a
    // non-null state.
    val s = state ?: return
    // All three lists must be empty to hide the section; if even one has an item, the header and
    // that single row are still shown.
    if (s.sameMood.isEmpty() && s.sameAuthor.isEmpty() && s.oppositeMood.isEmpty()) return

    Column(modifier = modifier.fillMaxWidth().padding(top = 16.dp)) {
        Row(
            modifier = Modifier.padding(start = 56.dp, end = 56.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Continua con",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
            )
            Box(
                Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Gold.copy(alpha = 0.18f))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
            ) {
                Text(
                    "AI · KUROSAKI ICHIGO",
                    color = Gold,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Rows always appear in this order: mood, author, opposite. An empty list skips only its
        // own row, title and top padding, and the others still render.
        if (s.sameMood.isNotEmpty()) PathRow("✦ Stesso mood", s.sameMood, Gold, onMovieClick)
        if (s.sameAuthor.isNotEmpty()) PathRow("🎬 Stesso autore", s.sameAuthor, Red, onMovieClick)
        if (s.oppositeMood.isNotEmpty()) PathRow("↔ Opposto cinematico", s.oppositeMood, Color.White.copy(alpha = 0.6f), onMovieClick)
    }
}

@Composable
private fun PathRow(
    title: String,
    items: List<ContinueItemDto>,
    accent: Color,
    onClick: (Movie) -> Unit,
) {
    // Each row adds its own 8dp top padding, so the vertical gap grows with the number of rows
    // that are present.
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Text(
            title,
            color = accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(start = 56.dp, bottom = 6.dp),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 56.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Items are emitted by index with no key, so each slot is identified by its position
            // in the list.
            items(items.size) { idx ->
                val item = items[idx]
                ContinueCard(item, accent) {
                    // The Movie is built positionally from the DTO. The numeric id becomes a
                    // string, a null poster or backdrop URL becomes an empty string, and the
                    // remaining arguments are fixed empty strings or null.
                    onClick(
                        Movie(
                            item.id.toString(),
                            "",
                            null,
                            item.posterUrl ?: "",
                            item.title,
                            "",
                            item.backdropUrl ?: "",
                        ),
                    )
                }
            }
        }
    }
}

@Composable
private fun ContinueCard(
    item: ContinueItemDto,
    accent: Color,
    onClick: () -> Unit,
) {
    // The same callback is given both to the Surface's onClick and to tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(140.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF1F1F1F),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
        // Bordo al focus nel colore del ramo: gold (mood) / red (autore) / grigio (opposto)
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, accent),
                shape = RoundedCornerShape(8.dp),
            ),
        ),
    ) {
        Column {
            // A 2:3 aspect ratio on the 140dp-wide card gives a poster area about 210dp tall. It
            // holds that size even when no image loads.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF2A2A2A)),
            ) {
                // A null or blank poster URL skips the image, leaving the dark background box as a
                // placeholder.
                if (!item.posterUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = item.posterUrl,
                        contentDescription = item.title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // Badge similarità in alto a destra
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.Black.copy(alpha = 0.78f))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                ) {
                    // sim is multiplied by 100 and printed with no decimals, so 0.876 shows as
                    // "88%". The doubled percent sign writes a literal "%".
                    Text(
                        "%.0f%%".format(item.sim * 100),
                        color = accent,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // The title is capped at two lines.
            Text(
                item.title,
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                modifier = Modifier.padding(start = 2.dp, end = 2.dp, top = 6.dp, bottom = 4.dp),
            )
        }
    }
}

/**
 * Gold is shared by the header badge and the mood row, and Red accents the author row.
 */
private val Gold = Color(0xFFE6A700)
private val Red = Color(0xFFE50914)
