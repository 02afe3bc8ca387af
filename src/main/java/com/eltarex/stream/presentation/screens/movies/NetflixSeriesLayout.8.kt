package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Shared by the thumbnail background and the image's loading and error fills, keeping them
 * visually identical.
 */
private val CardBg      = Color(0xFF181818)

// Whether the detail screen uses its compact layout.
private val LocalDetailCompact: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

// ═══════════════════════════════════════════════════════════════════════════
//  Companion: Episode List Item
// ═══════════════════════════════════════════════════════════════════════════

@Composable
fun NetflixEpisodeRow(
    episode: EpisodeStream,
    episodeNumber: Int,
    progressFraction: Float = 0f,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
) {
    // Falls back to false (the wide layout) when no ancestor provides a value.
    val compact = LocalDetailCompact.current

    val isFocused = remember { mutableStateOf(false) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val isTapped = remember { mutableStateOf(false) }
    // Keyed on onClick so that a new callback replaces the remembered handler instead of the stale
    // one being kept. Surface and tvTouchClick receive this same instance, so both share isTapped.
    val handleTap = remember(onClick) { { episodeRowTapAction(onClick, isTapped) } }
    // With no long-click callback this stays null, and neither Surface nor tvTouchClick gets a
    // long-press handler.
    val handleLongTap = onLongClick?.let { action ->
        remember(action) { { episodeRowLongTapAction(action, isTapped) } }
    }
    // isFocused is not a key: it is remembered for this row's lifetime, so the captured reference
    // stays valid.
    val onEpisodeFocus = remember(scope, bringIntoViewRequester) {
        { fs: FocusState -> episodeRowFocusAction(scope, isFocused, bringIntoViewRequester, fs) }
    }

    // Both Surface's own onClick and tvTouchClick receive the same tap and long-tap handlers.
    androidx.tv.material3.Surface(
        onClick = handleTap,
        onLongClick = handleLongTap,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (compact) 12.dp else 48.dp, vertical = 6.dp)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged(onEpisodeFocus)
            .tvTouchClick(onClick = handleTap, onLongClick = handleLongTap),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.08f),
            focusedContentColor = Color.White
        )
    ) {
        // Spacing between number, thumbnail and info is fixed at 16dp in both layouts. Only the
        // widths and the outer padding change with compact.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Episode number
            Text(
                text = episodeNumber.toString(),
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = Color.White.copy(alpha = 0.5f),
                    fontWeight = FontWeight.Bold,
                    fontSize = if (compact) 18.sp else 28.sp
                ),
                maxLines = if (compact) 1 else Int.MAX_VALUE,
                softWrap = !compact,
                modifier = if (compact) Modifier.widthIn(min = 26.dp) else Modifier.width(40.dp)
            )

            // Thumbnail with progress bar
            Box(
                modifier = Modifier
                    .width(if (compact) 130.dp else 190.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(CardBg),
                contentAlignment = Alignment.Center
            ) {
                // A blank URL skips the image load entirely and shows a play icon on the card
                // background instead.
                if (episode.thumbnailUrl.isNotBlank()) {
                    // Loading and error both render a plain CardBg fill, so a failed load looks
                    // the same as a tile that is still loading.
                    SubcomposeAsyncImage(
                        model = episode.thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        loading = { Box(Modifier.fillMaxSize().background(CardBg)) },
                        success = { SubcomposeAsyncImageContent() },
                        error = { Box(Modifier.fillMaxSize().background(CardBg)) },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White.copy(alpha = 0.3f)
                    )
                }

                // Progress bar.
                when {
                    // Progress has three bands. At 0.95 or more the episode counts as watched and
                    // gets a full-width green strip. From 0.005 up to 0.95 it gets a partial red
                    // bar. Below 0.005, including the default 0 and NaN (every comparison with NaN
                    // is false), no bar is drawn.
                    progressFraction >= 0.95f -> {
                        // Epis\u00f3dio terminado: faixa verde em toda a largura.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(3.dp)
                                .background(Color(0xFF2ECC71))
                        )
                    }
                    progressFraction >= 0.005f -> {
                        // Progresso parcial na barra vermelha Netflix.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(3.dp)
                                .background(Color.White.copy(alpha = 0.2f))
                        ) {
                            // The red fill covers progressFraction of the track's width. For
                            // example, 0.4 on the 190dp non-compact thumbnail fills 76dp.
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(progressFraction)
                                    .background(Color(0xFFE50914))
                            )
                        }
                    }
                }

                // Checkmark verde tamb\u00e9m no topo direito da thumb quando completed.
                if (progressFraction >= 0.95f) {
                    // Uses the same 0.95 threshold as the green strip, so the checkmark and the
                    // full bar always appear together.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(5.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF2ECC71)),
                        contentAlignment = Alignment.Center
                    ) {
                        // This is the only labelled element in the thumbnail. The image and
                        // placeholder icon pass null, so they are treated as decorative.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "Visto",
                            modifier = Modifier.size(15.dp),
                            tint = Color.White
                        )
                    }
                }
            }

            // Episode info
            Column(
                modifier = if (compact) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // In the wide layout the title is pinned at 420dp, so the duration sits right
                    // after it. In compact mode weight(1f) lets the title shrink and ellipsize,
                    // keeping the duration at the end of the row.
                    Text(
                        text = episode.label,
                        style = MaterialTheme.typography.titleSmall.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = if (compact) Modifier.weight(1f) else Modifier.width(420.dp)
                    )
                    // Blank fields are omitted rather than rendered as empty text, so they take no
                    // space.
                    if (episode.duration.isNotBlank()) {
                        Text(
                            text = episode.duration,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = Color.White.copy(alpha = 0.55f),
                                fontSize = 12.sp
                            )
                        )
                    }
                }
                if (episode.overview.isNotBlank()) {
                    Text(
                        text = episode.overview,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.65f),
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The metadata row is created only when at least one of air date or rating is
                // present. This avoids an empty row plus extra spacing.
                if (episode.airDate.isNotBlank() || episode.rating.isNotBlank()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        if (episode.airDate.isNotBlank()) {
                            Text(
                                text = episode.airDate,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = Color.White.copy(alpha = 0.4f),
                                    fontSize = 11.sp
                                )
                            )
                        }
                        if (episode.rating.isNotBlank()) {
                            Text(
                                text = "\u2B50 ${episode.rating}",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = Color(0xFFFFC107).copy(alpha = 0.8f),
                                    fontSize = 11.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
