/*
 * Turns Compose hardware key events into player actions and moves a focus zone through the
 * on-screen controls, for both live and on-demand playback. The handler is built from the player,
 * Compose state holders shared with the screen, and preferences. invoke passes each KeyEvent to
 * handleKeyEvent, which checks in this order: media keys, open overlays or errors, live OK and
 * channel keys, control visibility, and finally the live or VOD zone map. Writes to activeZone,
 * scrubPos, consecutiveScrub, chipIndex and position are what the screen renders, and a false
 * result leaves the key for other handlers.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel
import okhttp3.OkHttpClient

/**
 * PlayerV2KeyHandler
 *
 * Hardware-key dispatch for the video player (VOD + Live).
 *
 * ## Key mapping (TV Box / DPAD)
 * - **Media keys** — play / pause / toggle / seek ±10s, handled even while controls are hidden
 * - **DirectionLeft / DirectionRight** — move between center buttons, adjust scrub, or switch chip (VOD)
 * - **DirectionUp / DirectionDown** — navigate between zones
 * - **DirectionCenter / Enter / Spacebar** — activate current zone / commit scrub seek
 * - **Back / Escape** — not consumed while controls are shown
 *
 * ## Zone navigation model
 * ```
 * VOD:  TOP_CLOSE
 *         ↕
 *       CENTER_BACK10  ← →  CENTER_PLAY  ← →  CENTER_FWD10
 *         ↕
 *       BOTTOM_PROGRESS  ← →  (scrub)
 *         ↕
 *       BOTTOM_CHIPS      ← →  (select chip)
 *
 * LIVE: TOP_CLOSE
 *        ↕
 *      CENTER_PLAY
 *        ↕
 *      LIVE_FORMAT
 * ```
 *
 * ## Return value
 * - Keys the handler does not act on return false.
 */
internal class PlayerV2KeyHandler(
    private val player: ExoPlayer,
    private val isLive: Boolean,
    private val onBackPressed: () -> Unit,

    // ── Overlay / visibility state ──
    private val chipsList: List<ChipDef>,
    private val lastInteraction: MutableLongState,
    private val controlsVisible: MutableState<Boolean>,
    private val activeOverlay: MutableState<OverlayKind?>,
    private val playerError: MutableState<String?>,
    private val showNextEpOverlay: MutableState<Boolean>,

    private val liveZapperVm: LiveZapperViewModel,
    private val currentLiveStreamId: MutableState<Long>,
    private val currentLiveName: MutableState<String>,
    private val liveFmtPrefs: SharedPreferences,
    private val currentVideoUri: MutableState<String>,
    private val liveFmtFallbackTried: MutableState<Boolean>,
    private val liveConnRetries: MutableIntState,
    private val playerHttp: OkHttpClient,

    // ── State mutated by handler ──
    private val activeZone: MutableState<Zone>,
    private val consecutiveScrub: MutableIntState,
    private val scrubPos: MutableState<Long?>,
    private val position: MutableLongState,
    private val chipIndex: MutableIntState,
    private val duration: MutableLongState,
    private val lastSeekTime: MutableLongState,

    private val labelChipSpeed: String,
    private val labelChipSubs: String,
    private val labelChipAudio: String,
    private val labelChipEpisodes: String,
    private val labelChipNext: String,
    private val labelChipZoom: String,
    private val viewModel: VideoPlayerScreenViewModel,
    private val movie: MovieDetails,
    private val ctx: Context,
    private val currentEpisodeIndex: MutableIntState,
    private val nextSeasonId: MutableState<String>,
    private val onPlayMovie: (String) -> Unit,
    private val subsEnabled: MutableState<Boolean>,
    private val subtitleUrl: MutableState<String>,
    private val resizeMode: MutableState<ResizeMode>,
    private val playerPrefs: SharedPreferences,
    private val resizeHintVisible: MutableState<Boolean>,
    private val videoAspectRatio: MutableState<Float>,
) {
    /** Process a [KeyEvent] (from `Modifier.onKeyEvent`). Returns `true` if consumed. */
    operator fun invoke(ke: KeyEvent): Boolean = handleKeyEvent(ke)

    // The order of the checks matters. Media keys come before the overlay gate, and the live
    // channel keys come before lastInteraction.bump. Every path ends in true, meaning consumed,
    // except when the key is let through on purpose.
    fun handleKeyEvent(ev: KeyEvent): Boolean {
        // Only key-down presses are acted on. Key-up and other types return false, so one physical
        // press is handled at most once.
        if (ev.type != KeyEventType.KeyDown) return false

        // Dedicated Media Keys (always work even if UI is hidden)
        when (ev.key) {
            // These returns come before the overlay and error check, so media keys also act while
            // a panel, an error or the next-episode overlay is showing.
            Key.MediaPlay -> { player.play(); lastInteraction.bump(controlsVisible); return true }
            Key.MediaPause -> { player.pause(); lastInteraction.bump(controlsVisible); return true }
            Key.MediaPlayPause -> { player.toggle(); lastInteraction.bump(controlsVisible); return true }
            Key.MediaFastForward, Key.MediaSkipForward -> { player.seekDelta(10_000L); lastInteraction.bump(controlsVisible); return true }
            // The skip and seek keys move by the same ±10_000 step that the center buttons use
            // further down.
            Key.MediaRewind, Key.MediaSkipBackward -> { player.seekDelta(-10_000L); lastInteraction.bump(controlsVisible); return true }
            else -> {}
        }

        // If overlays/panels are open, let them handle keys.
        if (activeOverlay.value != null || playerError.value != null || showNextEpOverlay.value) return false

        // LIVE: OK shows channel zapper.
        if (isLive && (ev.key == Key.DirectionCenter || ev.key == Key.Enter) && !controlsVisible.value) {
            // This branch only runs when the controls are hidden, so OK on a bare live picture
            // opens the channel zapper instead of revealing the controls.
            activeOverlay.value = OverlayKind.LIVE_ZAPPER
            controlsVisible.value = false
            return true
        }

        // LIVE: Channel Up/Down zapping
        if (isLive && ev.key == Key.ChannelUp) {
            // ChannelUp passes an offset of +1 and ChannelDown passes -1. Both return before
            // lastInteraction.bump, so zapping on its own does not go through the
            // controls-visibility step.
            zapByOffset(liveZapperVm, currentLiveStreamId, currentLiveName, liveFmtPrefs, currentVideoUri, player, liveFmtFallbackTried, liveConnRetries, playerHttp, +1)
            return true
        }
        if (isLive && ev.key == Key.ChannelDown) {
            zapByOffset(liveZapperVm, currentLiveStreamId, currentLiveName, liveFmtPrefs, currentVideoUri, player, liveFmtFallbackTried, liveConnRetries, playerHttp, -1)
            return true
        }

        // Any key shows controls
        lastInteraction.bump(controlsVisible)

        // controlsVisible is read after the bump call. If the controls are not visible at this
        // point, the press is swallowed and never reaches zone navigation.
        if (!controlsVisible.value) return true   // just show controls — consume event

        // ── LIVE: simplified Up/Down/Center navigation ──
        if (isLive) {
            // The live map has only three stops: TOP_CLOSE, CENTER_PLAY and LIVE_FORMAT. Left and
            // Right are consumed here without doing anything.
            when (ev.key) {
                Key.DirectionUp -> {
                    // Up from LIVE_FORMAT goes to CENTER_PLAY, and Up from any other zone goes to
                    // TOP_CLOSE. For example, CENTER_PLAY goes to TOP_CLOSE, and TOP_CLOSE stays
                    // where it is.
                    activeZone.value = when (activeZone.value) {
                        Zone.LIVE_FORMAT -> Zone.CENTER_PLAY
                        else -> Zone.TOP_CLOSE   // TOP_CLOSE and any fallback
                    }
                }
                Key.DirectionDown -> {
                    // Down from TOP_CLOSE goes to CENTER_PLAY, and Down from any other zone goes
                    // to LIVE_FORMAT. This also pulls a VOD-only zone left over in activeZone back
                    // into the live map.
                    activeZone.value = when (activeZone.value) {
                        Zone.TOP_CLOSE -> Zone.CENTER_PLAY
                        else -> Zone.LIVE_FORMAT
                    }
                }
                Key.DirectionCenter, Key.Enter, Key.Spacebar -> when (activeZone.value) {
                    // After toggling the format, bump is called again, so the controls are kept as
                    // if a fresh interaction happened.
                    Zone.LIVE_FORMAT -> { toggleLiveFormat(currentVideoUri, liveFmtPrefs, player, liveFmtFallbackTried, liveConnRetries, playerHttp); lastInteraction.bump(controlsVisible) }
                    Zone.TOP_CLOSE -> { player.pause(); onBackPressed() }
                    else -> { activeOverlay.value = OverlayKind.LIVE_ZAPPER; controlsVisible.value = false }
                }
                // Back and Escape return false so the system back handling runs. Every other
                // unlisted key is swallowed.
                Key.Back, Key.Escape -> return false // Live: Back handled by system
                else -> return true
            }
            return true
        }

        // ── VOD: full Up/Down/Left/Right navigation ──
        var consumed = true
        when (ev.key) {
            // This when lists every Zone case and has no else. Adding a new Zone value means
            // adding a branch here and in the Down mapping.
            Key.DirectionUp -> activeZone.value = when (activeZone.value) {
                Zone.TOP_CLOSE -> Zone.TOP_CLOSE
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> Zone.TOP_CLOSE
                Zone.BOTTOM_PROGRESS -> Zone.CENTER_PLAY
                Zone.BOTTOM_CHIPS -> Zone.BOTTOM_PROGRESS
                Zone.LIVE_FORMAT -> Zone.CENTER_PLAY
            }
            Key.DirectionDown -> activeZone.value = when (activeZone.value) {
                Zone.TOP_CLOSE -> Zone.CENTER_PLAY
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> Zone.BOTTOM_PROGRESS
                Zone.BOTTOM_PROGRESS -> Zone.BOTTOM_CHIPS
                Zone.BOTTOM_CHIPS -> Zone.BOTTOM_CHIPS
                Zone.LIVE_FORMAT -> Zone.LIVE_FORMAT
            }
            // Left scrubs on the progress bar, steps along the center row (CENTER_BACK10 is the
            // left edge), and moves the chip index down to a minimum of 0. In TOP_CLOSE or
            // LIVE_FORMAT the key is left unconsumed.
            Key.DirectionLeft -> when (activeZone.value) {
                Zone.BOTTOM_PROGRESS -> {
                    // The counter grows with each Left or Right press in a row, and scrubStep
                    // takes the count. Repeated presses can therefore change the step size until
                    // another key resets the counter.
                    consecutiveScrub.intValue += 1
                    val step = scrubStep(consecutiveScrub.intValue)
                    // The first scrub starts from the playback position, and later scrubs build on
                    // the pending scrubPos. For example, with position 3_000 and a step of 5_000,
                    // the value is -2_000, which is clamped to 0.
                    scrubPos.value = ((scrubPos.value ?: position.longValue) - step).coerceAtLeast(0L)
                }
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> activeZone.value = when (activeZone.value) {
                    Zone.CENTER_FWD10 -> Zone.CENTER_PLAY
                    Zone.CENTER_PLAY -> Zone.CENTER_BACK10
                    else -> Zone.CENTER_BACK10
                }
                Zone.BOTTOM_CHIPS -> chipIndex.intValue = (chipIndex.intValue - 1).coerceAtLeast(0)
                else -> consumed = false
            }
            Key.DirectionRight -> when (activeZone.value) {
                Zone.BOTTOM_PROGRESS -> {
                    consecutiveScrub.intValue += 1
                    val step = scrubStep(consecutiveScrub.intValue)
                    // The upper bound is the duration. For example, from 118_000 with a step of
                    // 5_000 and a duration of 120_000, the result is clamped to 120_000.
                    scrubPos.value = ((scrubPos.value ?: position.longValue) + step).coerceAtMost(duration.longValue)
                }
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> activeZone.value = when (activeZone.value) {
                    Zone.CENTER_BACK10 -> Zone.CENTER_PLAY
                    Zone.CENTER_PLAY -> Zone.CENTER_FWD10
                    else -> Zone.CENTER_FWD10
                }
                // The chip index is capped at the last index of chipsList, so Right on the final
                // chip leaves it unchanged.
                Zone.BOTTOM_CHIPS -> chipIndex.intValue = (chipIndex.intValue + 1).coerceAtMost(chipsList.size - 1)
                else -> consumed = false
            }
            Key.DirectionCenter, Key.Enter, Key.Spacebar -> when (activeZone.value) {
                // LIVE_FORMAT does nothing in the VOD map, but it still counts as consumed.
                Zone.LIVE_FORMAT -> {}
                Zone.TOP_CLOSE -> { player.pause(); onBackPressed() }
                Zone.CENTER_PLAY -> if (isLive) {
                    activeOverlay.value = OverlayKind.LIVE_ZAPPER
                    controlsVisible.value = false
                } else {
                    player.toggle()
                }
                Zone.CENTER_BACK10 -> player.seekDelta(-10_000)
                Zone.CENTER_FWD10 -> player.seekDelta(10_000)
                // A commit only happens if a scrub is pending. OK on the progress bar without any
                // prior Left or Right press does nothing.
                Zone.BOTTOM_PROGRESS -> {
                    val target = scrubPos.value
                    if (target != null) {
                        // The moment of the seek is stored in lastSeekTime. position is set to the
                        // target before seeking, so the shown position jumps straight to the
                        // target.
                        lastSeekTime.longValue = System.currentTimeMillis()
                        position.longValue = target.coerceAtLeast(0L)
                        player.seekTo(target)
                        // Clearing scrubPos makes the next scrub start again from position, and
                        // resetting the counter brings the step back to its first size.
                        scrubPos.value = null
                        consecutiveScrub.intValue = 0
                    }
                }
                // openChip is given the chip index currently selected, together with the state and
                // labels that the chip actions need.
                Zone.BOTTOM_CHIPS -> openChip(
                    chipsList, labelChipSpeed, labelChipSubs, labelChipAudio, labelChipEpisodes, labelChipNext, labelChipZoom,
                    viewModel, movie, ctx, activeOverlay, currentEpisodeIndex, nextSeasonId, onPlayMovie,
                    currentVideoUri, subsEnabled, subtitleUrl, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
                    resizeMode, playerPrefs, resizeHintVisible, videoAspectRatio, chipIndex.intValue
                )
            }
            else -> consumed = false
        }
        // Any key other than Left or Right ends a scrub run. The pending scrubPos itself is kept
        // until it is committed.
        if (ev.key != Key.DirectionLeft && ev.key != Key.DirectionRight) consecutiveScrub.intValue = 0
        // Unhandled keys return false, so they can reach other key handlers.
        return consumed
    }
}
