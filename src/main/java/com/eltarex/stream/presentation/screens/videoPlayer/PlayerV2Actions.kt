package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel
import java.util.Locale
import okhttp3.OkHttpClient

/*
 * Actions of the V2 player shared by the key handler, the listener and the screen: media item
 * loading, live reconnects and ts↔m3u8 format swaps, channel zapping, chips and small helpers.
 */

/** Reconnects allowed on one live item before the format swap is tried. */
private const val LIVE_MAX_RECONNECTS = 3

/** After this long without a reload the reconnect budget starts again. */
private const val LIVE_BUDGET_WINDOW_MS = 60_000L

/** Key in the live-format preferences: "ts" or "m3u8". */
internal const val PREF_LIVE_FORMAT = "live_format"

/** Key in the player preferences holding the [ResizeMode] name. */
internal const val PREF_RESIZE_MODE = "resize_mode"

/**
 * Matches ".ts" or ".m3u8" only at the end of the path, before the end of the URL or a query, e.g.
 * "…/123.ts?x=1" becomes "…/123.m3u8?x=1".
 */
private val LIVE_FORMAT_SUFFIX = Regex("\\.(ts|m3u8)(?=$|\\?)")

/** Records an interaction now and shows the controls. */
internal fun MutableLongState.bump(controlsVisible: MutableState<Boolean>) {
    longValue = System.currentTimeMillis()
    controlsVisible.value = true
}

internal fun ExoPlayer.toggle() {
    if (isPlaying) pause() else play()
}

/** Seeks by [deltaMs] from the current position, kept within 0 and the known duration. */
internal fun ExoPlayer.seekDelta(deltaMs: Long) {
    // Clamped at 0 first: from 5 s, a seek of −10 s goes to 0.
    val target = (currentPosition + deltaMs).coerceAtLeast(0L)
    // When the duration is unknown it is not positive, so only the lower bound applies.
    seekTo(if (duration > 0) target.coerceAtMost(duration) else target)
}

/** Scrub step for the n-th consecutive Left/Right press: 10 s, then 30 s, then 60 s. */
internal fun scrubStep(consecutive: Int): Long = when {
    // Presses 1–3 move 10 s, presses 4–8 move 30 s, and the 9th press onward moves 60 s.
    consecutive <= 3 -> 10_000L
    consecutive <= 8 -> 30_000L
    else -> 60_000L
}

/** Per-episode progress key, "<id>#ep<index>", the form the repository and [resumePlayback] read. */
internal fun progressKey(movie: MovieDetails, currentEpisodeIndex: MutableIntState): String =
    "${movie.id}#ep${currentEpisodeIndex.intValue}"

/** Display name of an audio language code in the device language; "auto" and unknown codes stay as they are. */
internal fun languageDisplayName(code: String): String {
    if (code == "auto") return "Auto"
    // getDisplayLanguage gives back the code itself, or blank, when it has no name for it; both
    // cases fall through to the uppercase code.
    val name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault())
    return name.takeIf { it.isNotBlank() && it != code }
        ?.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        ?: code.uppercase(Locale.ROOT)
}

/** Drops the player client's idle connections, so the next load opens a fresh one. */
fun evictPlayerIdleConnections(http: OkHttpClient) {
    http.connectionPool.evictAll()
}

/**
 * Loads [url] (with an optional WebVTT [subtitleUrl]) and starts it at [startPositionMs]
 * (0 = default position, the live edge for live streams). A new item starts with a fresh live
 * reconnect budget and format fallback.
 */
fun applyMediaItem(
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
    url: String,
    subtitleUrl: String?,
    startPositionMs: Long,
) {
    // Every load resets the budget and the fallback flag; callers that reload the same item
    // restore them afterwards.
    liveFmtFallbackTried.value = false
    liveConnRetries.intValue = 0
    // Evicted before loading, so the new item does not reuse a stale pooled connection.
    evictPlayerIdleConnections(playerHttp)
    val builder = MediaItem.Builder().setUri(url)
    if (!subtitleUrl.isNullOrBlank()) {
        builder.setSubtitleConfigurations(
            listOf(
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setMimeType(MimeTypes.TEXT_VTT)
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build()
            )
        )
    }
    // A position of 0 or less uses the item's default position instead of an explicit 0, which for
    // live is the live edge.
    if (startPositionMs > 0) player.setMediaItem(builder.build(), startPositionMs) else player.setMediaItem(builder.build())
    player.prepare()
    player.playWhenReady = true
}

/**
 * Reloads the live stream on the same URL while the reconnect budget lasts; false once it is
 * spent, so the caller can try the other format.
 */
internal fun reloadLiveConnection(
    liveConnRetries: MutableIntState,
    lastLiveReloadAt: MutableLongState,
    currentVideoUri: MutableState<String>,
    liveReconnecting: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    playerError: MutableState<String?>,
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    liveFmtFallbackTried: MutableState<Boolean>,
    reason: String,
): Boolean {
    val now = System.currentTimeMillis()
    // A gap of more than 60 s since the last reload starts the count again: reloads at 0, 10 and
    // 20 s spend the budget, and a fourth at 30 s returns false, while one at 90 s starts from 0.
    val used = if (now - lastLiveReloadAt.longValue > LIVE_BUDGET_WINDOW_MS) 0 else liveConnRetries.intValue
    if (used >= LIVE_MAX_RECONNECTS) return false
    Log.w("PlayerV2-Reload", "reload live #${used + 1} ($reason) uri=${currentVideoUri.value}")
    // Saved before applyMediaItem clears it, then restored below, so a plain reload never
    // re-enables the format swap.
    val fallbackTried = liveFmtFallbackTried.value
    applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, currentVideoUri.value, null, 0L)
    // A reload goes on counting on the current item's budget and keeps its fallback state.
    liveConnRetries.intValue = used + 1
    liveFmtFallbackTried.value = fallbackTried
    lastLiveReloadAt.longValue = now
    liveReconnecting.value = true
    isBuffering.value = true
    playerError.value = null
    return true
}

/** The same live URL in the other format (ts↔m3u8); other URLs are returned as they are. */
internal fun swapLiveFormat(url: String): String =
    LIVE_FORMAT_SUFFIX.replace(url) { if (it.groupValues[1] == "ts") ".m3u8" else ".ts" }

/** The live URL in the format the user last chose (ts unless told otherwise). */
internal fun withLiveFormat(url: String, liveFmtPrefs: SharedPreferences): String {
    val fmt = liveFmtPrefs.getString(PREF_LIVE_FORMAT, "ts") ?: "ts"
    return LIVE_FORMAT_SUFFIX.replace(url, ".$fmt")
}

/**
 * Automatic fallback: plays the live stream in the other format, once per item; false when it was
 * already tried or the URL has no known format.
 */
internal fun flipLiveFormat(
    currentVideoUri: MutableState<String>,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    liveReconnecting: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    playerError: MutableState<String?>,
    lastLiveReloadAt: MutableLongState,
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    reason: String,
): Boolean {
    if (liveFmtFallbackTried.value) return false
    val swapped = swapLiveFormat(currentVideoUri.value)
    if (swapped == currentVideoUri.value) return false
    Log.w("PlayerV2-Reload", "live format swap ($reason) → $swapped")
    currentVideoUri.value = swapped
    applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, swapped, null, 0L)
    // Set after applyMediaItem, which clears it; the swapped item starts with a fresh reconnect
    // budget, because that call reset the count.
    liveFmtFallbackTried.value = true
    lastLiveReloadAt.longValue = System.currentTimeMillis()
    liveReconnecting.value = true
    isBuffering.value = true
    playerError.value = null
    return true
}

/** The user's ts↔m3u8 switch: plays the other format and remembers it for the next channels. */
internal fun toggleLiveFormat(
    currentVideoUri: MutableState<String>,
    liveFmtPrefs: SharedPreferences,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
) {
    val swapped = swapLiveFormat(currentVideoUri.value)
    if (swapped == currentVideoUri.value) return
    // The stored format is read from the URL just built, so it always matches what is now playing.
    liveFmtPrefs.edit().putString(PREF_LIVE_FORMAT, if (swapped.contains(".m3u8")) "m3u8" else "ts").apply()
    currentVideoUri.value = swapped
    // A manual switch also resets the budget and fallback flag, like any new item.
    applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, swapped, null, 0L)
}

/** Plays the live channel [streamId] from its stream URL, in the chosen format. */
internal fun zapTo(
    streamId: Long,
    url: String,
    name: String,
    currentLiveStreamId: MutableState<Long>,
    currentLiveName: MutableState<String>,
    liveFmtPrefs: SharedPreferences,
    currentVideoUri: MutableState<String>,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
) {
    currentLiveStreamId.value = streamId
    currentLiveName.value = name
    // A URL without a ".ts" or ".m3u8" suffix is played unchanged.
    val target = withLiveFormat(url, liveFmtPrefs)
    currentVideoUri.value = target
    applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, target, null, 0L)
}

/**
 * CH+/CH−: plays the channel [offset] places away in the zapper's channel list, wrapping at the
 * ends; from a channel outside the list CH+ starts at the first and CH− at the last.
 */
internal fun zapByOffset(
    vm: LiveZapperViewModel,
    currentLiveStreamId: MutableState<Long>,
    currentLiveName: MutableState<String>,
    liveFmtPrefs: SharedPreferences,
    currentVideoUri: MutableState<String>,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
    offset: Int,
) {
    val list = vm.channels.value
    if (list.isEmpty()) return
    val idx = list.indexOfFirst { it.streamId == currentLiveStreamId.value }
    // floorMod keeps a negative step in range: index 0 with offset −1 in 5 channels gives 4.
    val next = if (idx < 0) (if (offset > 0) 0 else list.lastIndex) else Math.floorMod(idx + offset, list.size)
    val ch = list[next]
    // With no stream URL for that channel nothing changes and the current channel keeps playing.
    val url = vm.streamUrlFor(ch) ?: return
    zapTo(
        ch.streamId, url, ch.name, currentLiveStreamId, currentLiveName, liveFmtPrefs,
        currentVideoUri, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
    )
}

/**
 * Next of a series: the following episode (its progress saved first), else the next season's
 * title through [onPlayMovie]; nothing when there is neither.
 */
internal fun playNext(
    movie: MovieDetails,
    viewModel: VideoPlayerScreenViewModel,
    currentEpisodeIndex: MutableIntState,
    nextSeasonId: MutableState<String>,
    onPlayMovie: (String) -> Unit,
    currentVideoUri: MutableState<String>,
    subsEnabled: MutableState<Boolean>,
    subtitleUrl: MutableState<String>,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
) {
    val nextIdx = currentEpisodeIndex.intValue + 1
    val ep = movie.episodes.getOrNull(nextIdx)
    // A one-entry episode list counts as a film, so it goes on to the next season, if any.
    if (movie.episodes.size > 1 && ep != null) {
        // Saved before the index moves, because progressKey reads the current index.
        viewModel.saveProgress(movie.copy(id = progressKey(movie, currentEpisodeIndex)), player.currentPosition, player.duration)
        currentEpisodeIndex.intValue = nextIdx
        currentVideoUri.value = ep.url
        // The subtitle is passed only when enabled and non-blank; otherwise the episode loads
        // without one.
        val sub = subtitleUrl.value.takeIf { subsEnabled.value && it.isNotBlank() }
        applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, ep.url, sub, 0L)
    } else if (nextSeasonId.value.isNotBlank()) {
        onPlayMovie(nextSeasonId.value)
    }
}

/** Acts on the chip at [chipIndex]: opens its overlay, plays the next item or cycles the zoom. */
internal fun openChip(
    chipsList: List<ChipDef>,
    labelChipSpeed: String,
    labelChipSubs: String,
    labelChipAudio: String,
    labelChipEpisodes: String,
    labelChipNext: String,
    labelChipZoom: String,
    viewModel: VideoPlayerScreenViewModel,
    movie: MovieDetails,
    ctx: Context,
    activeOverlay: MutableState<OverlayKind?>,
    currentEpisodeIndex: MutableIntState,
    nextSeasonId: MutableState<String>,
    onPlayMovie: (String) -> Unit,
    currentVideoUri: MutableState<String>,
    subsEnabled: MutableState<Boolean>,
    subtitleUrl: MutableState<String>,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
    resizeMode: MutableState<ResizeMode>,
    playerPrefs: SharedPreferences,
    resizeHintVisible: MutableState<Boolean>,
    videoAspectRatio: MutableState<Float>,
    chipIndex: Int,
) {
    // Matched by label text, so the labels must be distinct; an index outside the list does
    // nothing.
    when (chipsList.getOrNull(chipIndex)?.label) {
        labelChipSpeed -> activeOverlay.value = OverlayKind.SPEED
        labelChipSubs -> activeOverlay.value = OverlayKind.SUBS
        labelChipAudio -> activeOverlay.value = OverlayKind.AUDIO
        labelChipEpisodes ->
            if (movie.episodes.size > 1) activeOverlay.value = OverlayKind.EPISODES
            else Toast.makeText(ctx, ctx.getString(R.string.player_episodes_film_msg), Toast.LENGTH_SHORT).show()
        labelChipNext -> playNext(
            movie, viewModel, currentEpisodeIndex, nextSeasonId, onPlayMovie, currentVideoUri,
            subsEnabled, subtitleUrl, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
        )
        labelChipZoom -> {
            // Cycles FIT → ZOOM → FILL → FIT; the name is stored so the mode carries over to later
            // playback.
            resizeMode.value = when (resizeMode.value) {
                ResizeMode.FIT -> ResizeMode.ZOOM
                ResizeMode.ZOOM -> ResizeMode.FILL
                ResizeMode.FILL -> ResizeMode.FIT
            }
            playerPrefs.edit().putString(PREF_RESIZE_MODE, resizeMode.value.name).apply()
            resizeHintVisible.value = true
        }
    }
}
