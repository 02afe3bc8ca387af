/*
 * Draws a TV playback overlay over a bottom-up dark gradient: a title with an optional episode
 * line, a large play/pause button, a seek bar, and a row of round action buttons followed by a
 * position/duration label. VideoPlayerControls reads the Media3 player every 300 ms into local
 * state and passes those values to CenterPlayPauseBtn and the time text. Each button either calls
 * an optional caller callback or falls back to a direct player call, then reports the interaction.
 * CenterPlayPauseBtn and InlineCircleBtn track their own focus, which drives a scale animation and
 * a gradient border ring.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.tvTouchClick

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// ── Video player controls overlay ─────────────────────────────────────────────
//
//  Composition:
//   • Full-width gradient scrim (transparent → black)
//   • Top:    Bebas Neue title + episode label
//   • Middle: centered play/pause button
//   • Bottom: seeker + inline row [−10s  +10s  subtitles  aspect ratio   time]
//
//  Focused buttons scale up and get a gradient border ring.

private val Red       = Color(0xFFE50914)
/**
 * Used for the icons, the title and the time label.
 */
private val White     = Color.White
/**
 * 70% opacity, used only for the episode label so it reads as secondary to the title.
 */
private val WhiteDim  = Color.White.copy(alpha = 0.70f)

/**
 * Builds the overlay for one player and one MovieDetails. The three optional lambdas replace the
 * built-in player calls when set. onUserInteraction runs after every button press and seek, so the
 * caller can react to activity. aspectRatioLabel only feeds the aspect button's content
 * description.
 */
@Composable
fun VideoPlayerControls(
    player:            androidx.media3.common.Player,
    movieDetails:      MovieDetails,
    focusRequester:    FocusRequester,
    onUserInteraction: () -> Unit = {},
    onSubtitlesClick:  () -> Unit = {},
    onAspectRatioClick: () -> Unit = {},
    aspectRatioLabel: String = "Auto",
    onSeekBack: (() -> Unit)? = null,
    onSeekForward: (() -> Unit)? = null,
    onPlayPauseOverride: (() -> Unit)? = null,
) {
    // Track player state so visible buttons can show correct icons
    var isPlaying   by remember { mutableStateOf(false) }
    // True only while the player reports STATE_BUFFERING; the centre button then shows
    // BufferingRing instead of an icon.
    var isBuffering by remember { mutableStateOf(false) }
    // Polled copies of player values. They start at zero and false, so the first frame shows 00:00
    // / --:-- until the first poll.
    var currentMs   by remember { mutableLongStateOf(0L) }
    var durationMs  by remember { mutableLongStateOf(0L) }
    // Fraction played, kept in 0..1. It is computed in the loop below but not read elsewhere in
    // this function.
    var progress    by remember { mutableFloatStateOf(0f) }

    // Polls rather than listens. Keyed on player, so a new player instance cancels this loop and
    // starts a fresh one, and the loop ends when the overlay leaves composition.
    LaunchedEffect(player) {
        while (true) {
            // The delay comes before the first read, so values lag by up to 300 ms.
            kotlinx.coroutines.delay(300)
            // Negative positions are clamped to 0, so the time label never shows a minus sign.
            currentMs  = player.currentPosition.coerceAtLeast(0)
            // Any non-positive duration (unknown or unset) becomes 0. That zero makes progress 0
            // and makes the time label show --:--.
            durationMs = player.duration.takeIf { it > 0 } ?: 0L
            // For example, 30 000 ms of 120 000 ms gives 0.25. The coerceIn keeps a position past
            // the end at 1.
            progress   = if (durationMs > 0) (currentMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
            isPlaying  = player.isPlaying
            isBuffering = player.playbackState == Player.STATE_BUFFERING  // Media3 state
        }
    }

    // Derive episode label from movieDetails
    val currentMediaItemIndex = player.currentMediaItemIndex
    // The format string is read here, in composable scope, because stringResource cannot be called
    // inside the expression that follows.
    val episodeShort = stringResource(R.string.player_ep_short)
    // Uses the episode's own label when the index has an entry with a non-null label. Otherwise,
    // with more than one episode, it formats the 1-based index, so index 2 gives the string
    // formatted with 3. A single-episode title gets null, and the label line is hidden.
    val episodeLabel: String? = movieDetails.episodes.getOrNull(currentMediaItemIndex)?.label
        ?: if (movieDetails.episodes.size > 1) String.format(episodeShort, currentMediaItemIndex + 1) else null

    // The gradient is drawn before the padding, so it covers the full width and height, including
    // the padded edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.85f),
                    )
                )
            )
            .padding(horizontal = 56.dp)
            .padding(top = 24.dp, bottom = 32.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Spacing between sections is set by the explicit Spacers and the padding instead of the
        // arrangement.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // ── TOP — title and episode label ───────────────────────────────
            Column(
                modifier            = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Single line, so a long title is cut off rather than pushing the controls down.
                Text(
                    text  = movieDetails.name,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color         = White,
                        fontSize      = 28.sp,
                        fontWeight    = androidx.compose.ui.text.font.FontWeight.Black,
                        fontFamily    = com.eltarex.stream.presentation.theme.BebasNeue,
                        letterSpacing = 0.5.sp,
                    ),
                )
                // Only rendered when a label was derived above, so one-off titles show just the
                // name.
                if (episodeLabel != null) {
                    Text(
                        text  = episodeLabel,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color    = WhiteDim,
                            fontSize = 14.sp,
                        ),
                    )
                }
            }

            // ── MIDDLE — centered play/pause ────────────────────────────────
            Box(
                modifier         = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // If onPlayPauseOverride is set, its invoke returns Unit (not null), so the elvis
                // branch is skipped. If it is null, the toggle reads player.isPlaying live rather
                // than the polled state, which can be up to 300 ms stale.
                CenterPlayPauseBtn(
                    isPlaying   = isPlaying,
                    isBuffering = isBuffering,
                    onClick     = { onPlayPauseOverride?.invoke() ?: if (player.isPlaying) player.pause() else player.play(); onUserInteraction() },
                )
            }

            // Vertical gaps here set the layout rhythm between the hero button, the seeker and the
            // action row.
            Spacer(Modifier.height(16.dp))

            // ── SEEKER — full-width thumb scrubber ──────────────────────────
            VideoPlayerSeeker(
                player         = player,
                focusRequester = focusRequester,
                modifier       = Modifier.fillMaxWidth(),
                onSeek         = onUserInteraction,
            )

            // Separates the seeker from the action row.
            Spacer(Modifier.height(14.dp))

            // ── BOTTOM action row ───────────────────────────────────────────
            Row(
                modifier              = Modifier.fillMaxWidth().focusGroup(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // Same fallback pattern: a null onSeekBack makes the safe call yield null, so
                // player.seekBack runs with the player's own back-seek increment.
                InlineCircleBtn(
                    icon              = Icons.Default.Replay10,
                    contentDescription = stringResource(R.string.player_back_10s_cd),
                    onClick           = {
                        onSeekBack?.invoke() ?: player.seekBack()
                        onUserInteraction()
                    },
                )
                // A null onSeekForward falls back to player.seekForward.
                InlineCircleBtn(
                    icon              = Icons.Default.Forward10,
                    contentDescription = stringResource(R.string.player_fwd_10s_cd),
                    onClick           = {
                        onSeekForward?.invoke() ?: player.seekForward()
                        onUserInteraction()
                    },
                )

                // Subtitle handling is entirely the caller's. The button only forwards the click
                // and reports interaction.
                InlineCircleBtn(
                    icon              = Icons.Default.ClosedCaption,
                    contentDescription = stringResource(R.string.player_subtitles_btn),
                    onClick           = { onSubtitlesClick(); onUserInteraction() },
                )
                
                // The current label is formatted into the content description, so accessibility
                // services announce the active mode.
                InlineCircleBtn(
                    icon              = Icons.Default.AspectRatio,
                    contentDescription = stringResource(R.string.player_aspect_cd, aspectRatioLabel),
                    onClick           = { onAspectRatioClick(); onUserInteraction() },
                )

                // Adds a small extra gap before the time label, on top of the 12 dp row spacing.
                Spacer(Modifier.width(1.dp))

                // In a Row, fillMaxWidth takes the width left after the buttons, so CenterEnd
                // pushes the time text to the right edge.
                Box(
                    modifier         = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // For example, 65 000 ms of 3 725 000 ms reads "01:05 / 1:02:05". An unknown
                    // duration shows "--:--" after the position.
                    val timeText = "${formatTime(currentMs.toDuration(DurationUnit.MILLISECONDS))} / ${if (durationMs > 0) formatTime(durationMs.toDuration(DurationUnit.MILLISECONDS)) else "--:--"}"
                    Text(
                        text  = timeText,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color         = White,
                            fontSize      = 14.sp,
                            fontWeight    = androidx.compose.ui.text.font.FontWeight.SemiBold,
                            letterSpacing = 0.5.sp,
                        ),
                    )
                }
            }
        }
    }
}

// ─── Center PLAY/PAUSE hero button ────────────────────────────────────────
@Composable
private fun CenterPlayPauseBtn(
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // Set from onFocusChanged on the Surface. It drives the halo, the scale and the border all at
    // once.
    var focused by remember { mutableStateOf(false) }
    // Animates over 180 ms toward 1.15 when focused. The 80 dp surface then grows to 92 dp, which
    // still fits inside the 96 dp outer box.
    val scale by animateFloatAsState(
        targetValue   = if (focused) 1.15f else 1.0f,
        animationSpec = tween(180),
        label         = "play_scale",
    )

    // Fixed 96 dp so focusing does not shift neighbouring layout; the scale is applied in
    // graphicsLayer, which does not affect measurement.
    Box(
        modifier         = Modifier.size(96.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The translucent halo is drawn first, so it sits behind the scaled surface.
        if (focused) {
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .background(Red.copy(alpha = 0.28f), CircleShape)
            )
        }

        // onClick is passed both to the Surface and to tvTouchClick.
        androidx.tv.material3.Surface(
            onClick  = onClick,
            modifier = Modifier
                .size(80.dp)
                .graphicsLayer { scaleX = scale; scaleY = scale }
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick)
                .border(
                    width = if (focused) 3.dp else 0.dp,
                    brush = if (focused) Brush.linearGradient(listOf(Red, White, Red))
                            else Brush.linearGradient(listOf(Color.Transparent, Color.Transparent)),
                    shape = CircleShape,
                ),
            shape  = ClickableSurfaceDefaults.shape(CircleShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor        = Red,
                contentColor          = White,
                focusedContainerColor = Color(0xFFFF2030),
                focusedContentColor   = White,
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = Red,
                    elevation      = 18.dp,
                ),
            ),
        ) {
            // Icon slot. Buffering takes priority over the play or pause icon, regardless of
            // isPlaying.
            Box(
                modifier = Modifier.size(80.dp),
                contentAlignment = Alignment.Center,
            ) {
                if (isBuffering) {
                    BufferingRing()
                } else {
                    // Shows the action state: Pause while playing, PlayArrow otherwise. The
                    // description is null here, unlike the inline buttons.
                    Icon(
                        imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = null,
                        modifier    = Modifier.size(60.dp),
                        tint        = White,
                    )
                }
            }
        }
    }
}

// ─── Inline circle button ──────────────────────────────────────────────────
@Composable
private fun InlineCircleBtn(
    icon: ImageVector,
    contentDescription: String,
    size: Dp = 52.dp,
    onClick: () -> Unit,
) {
    // Same focus-driven pattern as the centre button, with a shorter 150 ms scale and no halo.
    var focused by remember { mutableStateOf(false) }
    // At the default 52 dp, a 1.15 scale draws about 59.8 dp. Because graphicsLayer leaves the 12
    // dp row spacing unchanged, a focused button can overlap into that gap.
    val scale by animateFloatAsState(
        targetValue   = if (focused) 1.15f else 1.0f,
        animationSpec = tween(150),
        label         = "inline_scale",
    )

    // When not focused, the border is 0 dp and transparent, so only the faint container shows.
    androidx.tv.material3.Surface(
        onClick  = onClick,
        modifier = Modifier
            .size(size)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick)
            .border(
                width = if (focused) 3.dp else 0.dp,
                brush = if (focused) Brush.linearGradient(listOf(Red, White, Red))
                        else Brush.linearGradient(listOf(Color.Transparent, Color.Transparent)),
                shape = CircleShape,
            ),
        shape  = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = White.copy(alpha = 0.08f),
            contentColor          = White,
            focusedContainerColor = White.copy(alpha = 0.18f),
            focusedContentColor   = White,
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = Red,
                elevation      = 18.dp,
            ),
        ),
    ) {
        // Centres a 28 dp icon in the button, whatever size value is passed.
        Box(
            modifier = Modifier.size(size),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector        = icon,
                contentDescription = contentDescription,
                modifier           = Modifier.size(28.dp),
                tint               = White,
            )
        }
    }
}

/**
 * A spinner made of a faint full circle and a bright 90° arc whose start angle sweeps 0→360 every
 * 800 ms at constant speed, repeating.
 */
@Composable
private fun BufferingRing() {
    // Remembered, so the rotation keeps running across recompositions while buffering lasts.
    val infiniteTransition = rememberInfiniteTransition(label = "buf")
    val angle by infiniteTransition.animateFloat(
        initialValue   = 0f,
        targetValue    = 360f,
        animationSpec  = infiniteRepeatable(tween(800, easing = LinearEasing)),
        label          = "buf_angle",
    )
    // 40 dp, so it fits inside the 80 dp surface where the 60 dp icon would otherwise sit.
    Canvas(modifier = Modifier.size(40.dp)) {
        // The stroke width is converted to pixels inside the draw scope, so it follows screen
        // density.
        val stroke = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round)
        // Background track: a full 360° arc at 30% opacity.
        drawArc(
            color      = White.copy(alpha = 0.3f),
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter  = false,
            style      = stroke,
        )
        // Moving segment. Its start follows the animated angle and its length stays fixed at a
        // quarter turn.
        drawArc(
            color      = White,
            startAngle = angle,
            sweepAngle = 90f,
            useCenter  = false,
            style      = stroke,
        )
    }
}

/**
 * Produces m:ss padded to "mm:ss" below one hour, and "h:mm:ss" otherwise. Hours are not padded
 * and not wrapped.
 */
private fun formatTime(duration: Duration): String {
    // For example, 3 725 000 ms gives h=1, m=62 % 60 = 2, s=3725 % 60 = 5, which formats to
    // "1:02:05".
    val h = duration.inWholeHours
    // The modulo drops whole hours. It only matters once h > 0 selects the longer form.
    val m = duration.inWholeMinutes % 60
    // Seconds within the current minute; 65 000 ms gives m=1 and s=5, which formats to "01:05".
    val s = duration.inWholeSeconds % 60
    val ns = duration.inWholeNanoseconds % 1_000_000_000
    // The hours field is omitted entirely under one hour, not printed as 0.
    return if (h > 0) "$h:${m.toString().padStart(2,'0')}:${s.toString().padStart(2,'0')}"
    else "${m.toString().padStart(2,'0')}:${s.toString().padStart(2,'0')}"
}
