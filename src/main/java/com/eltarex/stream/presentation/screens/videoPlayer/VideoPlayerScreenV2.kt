/*
 * Loads a title's details through the view model and then runs one player screen for films, series
 * and live channels. The player composable creates its playback state once as remembered holders
 * and hands the same holders to the key handler, the player listener, the chip actions and the
 * overlays, so a change made by any of them shows up everywhere else. Effects start the media,
 * attach the listener, release the player, keep the screen on, go fullscreen on touch devices and
 * save progress on stop. A 500 ms ticker updates the position, saves progress and hides the
 * controls. The root box takes keys and touches and draws the video, the controls and at most one
 * panel above it.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.text.Cue
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.watchnext.WatchNextEntryPoint
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveChannelZapperOverlay
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerEntryPoint
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleSelectCollector
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerSubtitles
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerTopBar
import com.eltarex.stream.presentation.screens.videoPlayer.components.rememberPlayer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared accent colour: outline of the active zone, progress fill, the LIVE label, accent chips
 * and the tint of selected panel rows.
 */
private val PlayerRed = Color(0xFFE50914)

/** Controls hide after this long without a key while playing. */
private const val CONTROLS_HIDE_MS = 5_000L

/** Progress is sent to the server at most this often while playing. */
private const val PROGRESS_SAVE_MS = 10_000L

/** Seconds before the next episode or season starts by itself. */
private const val NEXT_COUNTDOWN_SEC = 10

/**
 * The speed panel lists these in this order and marks the player's speed by exact float equality.
 * A speed not in the list gives index -1, so no row is marked and focus falls on row 0.
 */
private val SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

/** Key, in the saved state of the screen that opened the player, of whether it picked the episode. */
const val EPISODE_PICKED = "episodePicked"

/**
 * The player (films, series and live channels) for the title in the navigation argument
 * `movieId`. [onVideoSelected] opens another title in its place (the next season). With
 * [episodePicked] a series plays the episode its details point at, else the saved one.
 */
@Composable
fun VideoPlayerScreenV2(
    onBackPressed: () -> Unit,
    onVideoSelected: (String) -> Unit,
    episodePicked: Boolean = false,
    viewModel: VideoPlayerScreenViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Only Done composes the player, so none of the playback state below exists while loading or
    // after an error.
    when (val s = uiState) {
        is VideoPlayerScreenUiState.Loading -> Column(
            Modifier.fillMaxSize().background(Color.Black),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            MugiSkullLoader(size = 72.dp)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.player_loader_loading_content), color = Color.White, fontSize = 16.sp)
            Text(stringResource(R.string.player_loader_loading_sub), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
        }
        is VideoPlayerScreenUiState.Error -> {
            // No player exists in this state, so Back only leaves and has no progress to save.
            BackHandler { onBackPressed() }
            PlayerMessage(
                title = stringResource(R.string.player_stream_unavailable_title),
                message = stringResource(R.string.player_stream_unavailable_body),
                actions = listOf(stringResource(R.string.player_close) to onBackPressed),
            )
        }
        is VideoPlayerScreenUiState.Done -> PlayerV2(s.movieDetails, viewModel, onBackPressed, onVideoSelected, episodePicked)
    }
}

/**
 * Follows baseContext through nested ContextWrappers until it reaches an Activity. A plain Context
 * such as the application context gives null. tailrec keeps a long wrapper chain from growing the
 * stack.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Player for one loaded details object. The functions declared inside it close over the state
 * holders, and the effects and the UI below them read those holders.
 */
@Composable
private fun PlayerV2(
    details: MovieDetails,
    viewModel: VideoPlayerScreenViewModel,
    onBackPressed: () -> Unit,
    onPlayMovie: (String) -> Unit,
    episodePicked: Boolean,
) {
    val ctx = LocalContext.current
    // Remembered per context. A null activity skips the keep-screen-on flag and the fullscreen
    // setup below.
    val activity = remember(ctx) { ctx.findActivity() }
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val player = rememberPlayer(ctx)
    // Obtained through a Hilt entry point on the application context and remembered. The same
    // instance goes to every applyMediaItem call, to the listener and to the release disposable.
    val playerHttp = remember {
        EntryPointAccessors.fromApplication(ctx.applicationContext, PlayerEntryPoint::class.java).playerOkHttp()
    }
    val watchNextRepo = remember {
        EntryPointAccessors.fromApplication(ctx.applicationContext, WatchNextEntryPoint::class.java).watchNextRepository()
    }
    val liveZapperVm: LiveZapperViewModel = hiltViewModel()
    val subtitleMenuVm: SubtitleMenuViewModel = hiltViewModel()
    // player_v2 holds the resize mode under PREF_RESIZE_MODE. player_live_format is passed to
    // every live-format helper: start, toggle, key handler and zap.
    val playerPrefs = remember { ctx.getSharedPreferences("player_v2", Context.MODE_PRIVATE) }
    val liveFmtPrefs = remember { ctx.getSharedPreferences("player_live_format", Context.MODE_PRIVATE) }
    // A series needs more than one episode. A one-episode title is handled as a film: its progress
    // goes under details.id, and markWatched gets no episode index.
    val isLive = details.id.startsWith("live_")
    val isSeries = details.episodes.size > 1
    // Takes the part before "#" as a number, for example "123#2" gives 123. A live id such as
    // "live_5" gives null, and the subtitle menu is then not drawn.
    val movieIdLong = details.id.substringBefore("#").toLongOrNull()

    // ── Playback state shared with the listener, the key handler and the actions ──
    val isBuffering = remember { mutableStateOf(true) }
    val playerError = remember { mutableStateOf<String?>(null) }
    val playbackEnded = remember { mutableStateOf(false) }
    // These retry and fallback holders travel together into every applyMediaItem call and into the
    // listener.
    val liveConnRetries = remember { mutableIntStateOf(0) }
    val liveReconnecting = remember { mutableStateOf(false) }
    val currentVideoUri = remember { mutableStateOf(details.videoUri) }
    val lastLiveReloadAt = remember { mutableLongStateOf(0L) }
    val liveFmtFallbackTried = remember { mutableStateOf(false) }
    val currentEpisodeIndex = remember { mutableIntStateOf(0) }
    val audioTracks = remember { mutableStateOf<List<AudioTrackInfo>>(emptyList()) }
    val currentAudioTrackIdx = remember { mutableIntStateOf(0) }
    val currentCues = remember { mutableStateOf<List<Cue>>(emptyList()) }
    // Stays at 16:9 until the listener, which receives this holder, stores another value.
    val videoAspectRatio = remember { mutableStateOf(16f / 9f) }
    // A missing key falls back to "FIT". An unknown stored name makes valueOf throw, and
    // runCatching turns that into FIT.
    val resizeMode = remember {
        mutableStateOf(
            runCatching { ResizeMode.valueOf(playerPrefs.getString(PREF_RESIZE_MODE, null) ?: "FIT") }
                .getOrDefault(ResizeMode.FIT)
        )
    }
    val resizeHintVisible = remember { mutableStateOf(false) }
    // Time of the last key or touch. The ticker hides the controls once this is more than
    // CONTROLS_HIDE_MS old.
    val lastInteraction = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val controlsVisible = remember { mutableStateOf(true) }
    val activeOverlay = remember { mutableStateOf<OverlayKind?>(null) }
    val showNextEpOverlay = remember { mutableStateOf(false) }
    // For "live_42" this gives 42. A VOD id such as "123#2" keeps its text after removePrefix,
    // fails to parse and gives 0.
    val currentLiveStreamId = remember { mutableStateOf(details.id.removePrefix("live_").toLongOrNull() ?: 0L) }
    val currentLiveName = remember { mutableStateOf(details.name) }
    // Controls open with the centre play button as the active zone.
    val activeZone = remember { mutableStateOf(Zone.CENTER_PLAY) }
    val consecutiveScrub = remember { mutableIntStateOf(0) }
    // When non-null, the controls show this instead of the ticker position. The ticker resets it
    // to null when it hides the controls.
    val scrubPos = remember { mutableStateOf<Long?>(null) }
    val position = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val chipIndex = remember { mutableIntStateOf(0) }
    // The ticker leaves position untouched for 800 ms after this time.
    val lastSeekTime = remember { mutableLongStateOf(0L) }
    // An empty string means no next season. hasNext and the end-of-title effect both test it with
    // isNotBlank.
    val nextSeasonId = remember { mutableStateOf("") }
    val subsEnabled = remember { mutableStateOf(false) }
    val subtitleUrl = remember { mutableStateOf("") }
    val subtitleLang = remember { mutableStateOf<String?>(null) }
    val isPlaying = remember { mutableStateOf(false) }
    val rootFocus = remember { FocusRequester() }
    // Null when there is no dispatcher owner. The Back key modifier on the root box then returns
    // false and handles nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Read here because stringResource only works in composition. Chips are matched by these
    // labels, as onZoom shows, because the optional Next chip shifts the indices of the chips
    // after it.
    val labelChipSpeed = stringResource(R.string.player_chip_speed)
    val labelChipSubs = stringResource(R.string.player_chip_subtitles)
    val labelChipAudio = stringResource(R.string.player_chip_audio)
    val labelChipEpisodes = stringResource(R.string.player_chip_episodes)
    val labelChipNext = stringResource(R.string.player_chip_next)
    val labelChipZoom = stringResource(R.string.player_chip_zoom)
    val msgStreamDefaultError = stringResource(R.string.player_stream_default_error)
    val msgStereo = stringResource(R.string.player_audio_stereo)
    val msgMono = stringResource(R.string.player_audio_mono)

    // With 8 episodes and index 7, lastIndex is 7 and the first part is false, so Next shows only
    // if a next season is known. With Next present Zoom is chip 5, without it Zoom is chip 4.
    val hasNext = (isSeries && currentEpisodeIndex.intValue < details.episodes.lastIndex) || nextSeasonId.value.isNotBlank()
    // Rebuilt on each recomposition, so the Next chip appears or disappears as hasNext changes.
    val chipsList = buildList {
        add(ChipDef(labelChipSpeed, Icons.Default.Speed))
        add(ChipDef(labelChipSubs, Icons.Default.ClosedCaption))
        add(ChipDef(labelChipAudio, Icons.Default.Audiotrack))
        add(ChipDef(labelChipEpisodes, Icons.Default.VideoLibrary))
        if (hasNext) add(ChipDef(labelChipNext, Icons.Default.SkipNext, accent = true))
        add(ChipDef(labelChipZoom, Icons.Default.ZoomOutMap))
    }

    /** Saves the position of what is playing (per episode in a series) and its Watch Next row. */
    fun saveProgressNow() {
        // Live streams keep no position.
        if (isLive) return
        // Each episode is stored under its own key from progressKey. The copy keeps every other
        // field of details.
        val entry = if (isSeries) details.copy(id = progressKey(details, currentEpisodeIndex)) else details
        // Reads the player directly rather than the ticker's position holder, so the value is
        // current even between ticks.
        val pos = player.currentPosition
        val dur = player.duration
        // The view model is called even when pos or dur is not positive. Media3 reports an unknown
        // duration as C.TIME_UNSET, which is negative. Only the Watch Next row below is guarded.
        viewModel.saveProgress(entry, pos, dur)
        // Once the title has ended its row has left Watch Next and is not written back.
        if (pos > 0 && dur > 0 && !playbackEnded.value) {
            // The row is built with an empty videoUri and no subtitle URI.
            watchNextRepo.upsertContinue(
                Movie(
                    id = entry.id, videoUri = "", subtitleUri = null, posterUri = entry.posterUri,
                    name = entry.name, description = entry.description, backdropUri = entry.backdropUri,
                    isSeries = isSeries,
                ),
                pos, dur,
            )
        }
    }

    // Saves before pausing and navigating, so the stored position is the one on screen when the
    // user left.
    fun exit() {
        saveProgressNow()
        player.pause()
        onBackPressed()
    }

    // Hiding the card removes NextUpOverlay from composition, which cancels its countdown, so it
    // cannot call this again when it reaches zero.
    fun playNextNow() {
        showNextEpOverlay.value = false
        playNext(
            details, viewModel, currentEpisodeIndex, nextSeasonId, onPlayMovie, currentVideoUri,
            subsEnabled, subtitleUrl, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
        )
    }

    /** A tapped chip acts like OK on it in the chips row. */
    fun openChipAt(index: Int) = openChip(
        chipsList, labelChipSpeed, labelChipSubs, labelChipAudio, labelChipEpisodes, labelChipNext, labelChipZoom,
        viewModel, details, ctx, activeOverlay, currentEpisodeIndex, nextSeasonId, onPlayMovie,
        currentVideoUri, subsEnabled, subtitleUrl, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
        resizeMode, playerPrefs, resizeHintVisible, videoAspectRatio, index,
    )

    // Rebuilt each recomposition from the same holders. The zone, chip index, scrub position and
    // overlay it sets are what PlayerV2Controls draws below.
    val keyHandler = PlayerV2KeyHandler(
        player, isLive, ::exit,
        chipsList, lastInteraction, controlsVisible, activeOverlay, playerError, showNextEpOverlay,
        liveZapperVm, currentLiveStreamId, currentLiveName, liveFmtPrefs, currentVideoUri,
        liveFmtFallbackTried, liveConnRetries, playerHttp,
        activeZone, consecutiveScrub, scrubPos, position, chipIndex, duration, lastSeekTime,
        labelChipSpeed, labelChipSubs, labelChipAudio, labelChipEpisodes, labelChipNext, labelChipZoom,
        viewModel, details, ctx, currentEpisodeIndex, nextSeasonId, onPlayMovie, subsEnabled, subtitleUrl,
        resizeMode, playerPrefs, resizeHintVisible, videoAspectRatio,
    )

    // ── Start: resume position (per episode) for VOD, the chosen format for live ──
    LaunchedEffect(details.id) {
        // Keyed on details.id, so different details restart this start sequence.
        if (isLive) {
            // The saved format is applied before the first load. It is also stored in
            // currentVideoUri, so retry and the format toggle start from the same URL.
            val url = withLiveFormat(details.videoUri, liveFmtPrefs)
            currentVideoUri.value = url
            // Live starts with no subtitle at position 0.
            applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, url, null, 0L)
            // The zapper's channel list also serves CH+/CH− while the zapper is closed.
            liveZapperVm.load(currentLiveStreamId.value)
        } else {
            // An episode picked on the details plays (the repository pointed videoUri at it); else the saved one.
            val picked = details.episodes.indexOfFirst { it.url == details.videoUri }.takeIf { episodePicked && it >= 0 }
            // Clamps the saved index, so a stored 12 for a 10-episode series becomes 9. A film
            // always uses 0.
            val idx = if (isSeries) (picked ?: viewModel.loadResumeEpisode(details.id)).coerceIn(0, details.episodes.lastIndex) else 0
            currentEpisodeIndex.intValue = idx
            // A film with no episode list plays details.videoUri through this fallback entry.
            val ep = details.episodes.getOrNull(idx) ?: EpisodeStream(0, "", details.videoUri)
            currentVideoUri.value = ep.url
            resumePlayback(details, idx, viewModel, ep, player, liveFmtFallbackTried, liveConnRetries, playerHttp)
            // Looked up only after playback has been started. An empty string is stored when the
            // view model returns null.
            nextSeasonId.value = viewModel.nextSeasonMovieId(details.tmdbId, details.id) ?: ""
        }
    }

    // The listener receives the buffering, error, ended, track, cue and aspect holders.
    // PlayerListenerDisposable gets the same player and listener for teardown.
    DisposableEffect(player) {
        val listener = PlayerV2Listener(
            details, watchNextRepo, isBuffering, playerError, playbackEnded, liveConnRetries,
            liveReconnecting, currentVideoUri, lastLiveReloadAt, player, playerHttp,
            liveFmtFallbackTried, currentEpisodeIndex, msgStreamDefaultError, msgStereo, msgMono,
            audioTracks, currentAudioTrackIdx, currentCues, videoAspectRatio,
        )
        player.addListener(listener)
        PlayerListenerDisposable(player, listener)
    }
    // Declared after the listener so that it is disposed first: the last position is saved before
    // the player goes.
    DisposableEffect(player) {
        // Saving runs before release.dispose(), while the player can still report its position and
        // duration.
        val release = PlayerReleaseDisposable(player, playerHttp)
        onDispose {
            saveProgressNow()
            release.dispose()
        }
    }
    DisposableEffect(activity) {
        // The flag is added on entering. KeepScreenOnDisposable receives the same activity for
        // leaving.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        KeepScreenOnDisposable(activity)
    }
    val isTouchDevice = isMobileDevice()
    // Touch devices only: landscape by sensor, drawing under the system bars, and the bars hidden.
    // FullscreenRestoreDisposable receives the same flag, activity, effect scope and view.
    DisposableEffect(activity) {
        if (isTouchDevice && activity != null) {
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            WindowInsetsControllerCompat(activity.window, view).hide(WindowInsetsCompat.Type.systemBars())
        }
        FullscreenRestoreDisposable(isTouchDevice, activity, this, view)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // ON_STOP arrives when the screen stops being visible, for example after Home. The position is
    // saved and playback pauses then.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                saveProgressNow()
                player.pause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Subtitle tracks picked in the menu (or ready after a request) are loaded at the current
    // position, even while the menu is closed.
    LaunchedEffect(subtitleMenuVm) {
        subtitleMenuVm.subtitleReady.collect(
            SubtitleSelectCollector { lang, url ->
                subtitleLang.value = lang
                subtitleUrl.value = url
                subsEnabled.value = true
                // Turning subtitles off in the menu disables the text track type. Without
                // re-enabling it here, a newly loaded subtitle would stay hidden.
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build()
                // Reloads currentVideoUri, so the current episode or live format is kept while the
                // subtitle is added.
                applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, currentVideoUri.value, url, player.currentPosition)
            }
        )
    }

    // ── Ticker: position for the UI, periodic progress save, controls auto-hide ──
    LaunchedEffect(player) {
        // Counts from launch, so the first periodic save comes after 10 s of playing.
        var lastSave = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            // Shortly after a seek the player may still report the old position.
            if (now - lastSeekTime.longValue > 800) position.longValue = player.currentPosition.coerceAtLeast(0L)
            // An unknown duration (C.TIME_UNSET) becomes 0, and the controls then show "--:--".
            duration.longValue = player.duration.takeIf { it > 0 } ?: 0L
            isPlaying.value = player.isPlaying
            // With 500 ms ticks, saves fall 10 to 10.5 s apart while playing. Nothing is saved
            // while paused.
            if (!isLive && player.isPlaying && now - lastSave >= PROGRESS_SAVE_MS) {
                saveProgressNow()
                lastSave = now
            }
            // The controls stay up while paused or while a panel is open. With the last key at
            // time t, they hide at the first tick after t + 5000 ms, up to 500 ms later.
            if (controlsVisible.value && player.isPlaying && activeOverlay.value == null &&
                now - lastInteraction.longValue > CONTROLS_HIDE_MS) {
                controlsVisible.value = false
                // Clearing the scrub preview means the controls show the real position when they
                // come back.
                scrubPos.value = null
            }
            // Half a second per tick sets the resolution of the position display, the save period
            // and the hide timeout.
            delay(500)
        }
    }

    // ── End of a title: watched, then the next episode or season after a countdown ──
    LaunchedEffect(playbackEnded.value) {
        // Also runs on entry with false and then does nothing. Live streams never count as
        // watched.
        if (!playbackEnded.value || isLive) return@LaunchedEffect
        saveProgressNow()
        // The episode index is passed only for series, and null otherwise.
        viewModel.markWatched(details, currentEpisodeIndex.intValue.takeIf { isSeries })
        val nextEpisode = isSeries && currentEpisodeIndex.intValue < details.episodes.lastIndex
        // The card's countdown calls playNextNow when it reaches zero.
        if (nextEpisode || nextSeasonId.value.isNotBlank()) showNextEpOverlay.value = true
    }

    // Hides the zoom hint 2 s after it appears. Setting it true while it is already true keeps the
    // same key, so the 2 s do not restart.
    LaunchedEffect(resizeHintVisible.value) {
        if (resizeHintVisible.value) {
            delay(2_000)
            resizeHintVisible.value = false
        }
    }

    // Focus goes back to the player whenever no panel holds it.
    LaunchedEffect(activeOverlay.value, showNextEpOverlay.value, playerError.value) {
        if (activeOverlay.value == null && !showNextEpOverlay.value && playerError.value == null) {
            // Waiting one frame lets the closed panel leave the tree before focus is requested on
            // the root box.
            withFrameNanos { }
            requestRootFocus(rootFocus)
        }
    }

    // Closes an open panel first, then the next-up card, and only then exits. The error message is
    // not a case here, so Back while it shows exits.
    BackHandler {
        when {
            activeOverlay.value != null -> activeOverlay.value = null
            showNextEpOverlay.value -> showNextEpOverlay.value = false
            else -> exit()
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(rootFocus)
            // Back goes to the back handlers (an open panel's first): left to Compose, Back in a
            // panel would only move focus out of it onto this box.
            .onKeyEvent {
                // Acts only on Back key-down, so the key-up does not press Back a second time.
                // Returning false lets the key handler still see the event.
                if (it.key != Key.Back || it.type != KeyEventType.KeyDown || backDispatcher == null) return@onKeyEvent false
                backDispatcher.onBackPressed()
                true
            }
            .onKeyEvent { keyHandler(it) }
            .focusable()
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        // Any pointer event with a finger down counts as interaction. Events are
                        // only observed and never consumed, so taps on controls and the live drag
                        // handler still receive them.
                        if (event.changes.any { it.pressed }) lastInteraction.bump(controlsVisible)
                    }
                }
            }
            .then(if (isLive) Modifier.pointerInput(Unit, LiveZapperDragHandler(activeOverlay, controlsVisible)) else Modifier),
    ) {
        BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // PlayerSurfaceContent returns content that is invoked with this BoxWithConstraints
            // scope.
            PlayerSurfaceContent(player, videoAspectRatio, resizeMode)(this)
        }
        if (subsEnabled.value) VideoPlayerSubtitles(player, Modifier.fillMaxSize())

        // The loader shows both while buffering and while live reconnecting.
        if (isBuffering.value || liveReconnecting.value) {
            MugiSkullLoader(size = 64.dp, modifier = Modifier.align(Alignment.Center))
        }

        if (controlsVisible.value && activeOverlay.value == null) {
            // The controls are hidden whenever a panel is open. For live, the title follows
            // zapping, play/pause opens the zapper, and the format label is "M3U8" when the URL
            // contains ".m3u8", else "TS". onZoom looks up the Zoom chip by label and selects it
            // before opening it.
            PlayerV2Controls(
                title = if (isLive) currentLiveName.value else details.name,
                episodeLabel = if (isSeries) details.episodes.getOrNull(currentEpisodeIndex.intValue)?.label else null,
                isLive = isLive,
                isPlaying = isPlaying.value,
                zone = activeZone.value,
                position = scrubPos.value ?: position.longValue,
                duration = duration.longValue,
                chips = chipsList,
                chipIndex = chipIndex.intValue,
                liveFormat = if (currentVideoUri.value.contains(".m3u8")) "M3U8" else "TS",
                resizeLabel = resizeLabel(resizeMode.value),
                onClose = ::exit,
                onSubtitles = { if (!isLive) activeOverlay.value = OverlayKind.SUBS },
                onZoom = {
                    chipIndex.intValue = chipsList.indexOfFirst { it.label == labelChipZoom }
                    openChipAt(chipIndex.intValue)
                },
                onBack10 = { player.seekDelta(-10_000L); lastInteraction.bump(controlsVisible) },
                onPlayPause = {
                    if (isLive) activeOverlay.value = OverlayKind.LIVE_ZAPPER else player.toggle()
                    lastInteraction.bump(controlsVisible)
                },
                onFwd10 = { player.seekDelta(10_000L); lastInteraction.bump(controlsVisible) },
                onLiveFormat = {
                    toggleLiveFormat(currentVideoUri, liveFmtPrefs, player, liveFmtFallbackTried, liveConnRetries, playerHttp)
                    lastInteraction.bump(controlsVisible)
                },
                onChip = { i ->
                    chipIndex.intValue = i
                    openChipAt(i)
                },
            )
        }

        if (resizeHintVisible.value) {
            Text(
                stringResource(R.string.player_zoom_with_label, resizeLabel(resizeMode.value)),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 40.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        when (activeOverlay.value) {
            // The label for 1f is a fixed string. Picking sets the speed and closes the panel.
            OverlayKind.SPEED -> OptionsPanel(
                title = stringResource(R.string.player_overlay_speed_title),
                options = SPEEDS.map { if (it == 1f) "1x (normale)" else "${it}x" },
                selected = SPEEDS.indexOf(player.playbackParameters.speed),
                emptyText = null,
                onPick = { i ->
                    player.setPlaybackSpeed(SPEEDS[i])
                    activeOverlay.value = null
                },
            )
            // Each row joins the track label and channel label with " · ", leaving out blank
            // parts. For "English" and "" the row reads "English". getOrNull skips the override if
            // the groups changed after the list was built, and the panel closes either way.
            OverlayKind.AUDIO -> OptionsPanel(
                title = stringResource(R.string.player_overlay_audio_title),
                options = audioTracks.value.map { t -> listOf(t.label, t.channelLabel).filter { it.isNotBlank() }.joinToString(" · ") },
                selected = currentAudioTrackIdx.intValue,
                emptyText = stringResource(R.string.player_overlay_no_extra_audio),
                requestFocus = ::requestAudioOverlayFocus,
                onPick = { i ->
                    val track = audioTracks.value[i]
                    player.currentTracks.groups.getOrNull(track.groupIndex)?.let { group ->
                        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track.trackIndex))
                            .build()
                    }
                    activeOverlay.value = null
                },
            )
            OverlayKind.EPISODES -> {
                // Progress is collected only while this panel is composed, remembered per title
                // id, and starts as an empty map.
                val progresses by remember(details.id) { viewModel.episodeProgresses(details.id) }
                    .collectAsStateWithLifecycle(emptyMap())
                // Saves before the index changes, because saveProgressNow keys the entry by
                // currentEpisodeIndex. Saving after the change would store the old position under
                // the new episode.
                val onSelectIndex: (Int) -> Unit = { idx ->
                    saveProgressNow()
                    activeOverlay.value = null
                    currentEpisodeIndex.intValue = idx
                    val ep = details.episodes[idx]
                    currentVideoUri.value = ep.url
                    scope.launch {
                        // Runs in the screen's coroutine scope, since this is a click callback and
                        // not an effect.
                        resumePlayback(details, idx, viewModel, ep, player, liveFmtFallbackTried, liveConnRetries, playerHttp)
                    }
                }
                OptionsPanel(
                    title = stringResource(R.string.player_overlay_episodes_title),
                    options = details.episodes.map { ep ->
                        val pct = progresses[ep.index]?.let { " · ${(it * 100).toInt()}%" }.orEmpty()
                        ep.label + pct
                    },
                    selected = currentEpisodeIndex.intValue,
                    emptyText = null,
                    requestFocus = ::requestEpisodesOverlayFocus,
                    onPick = { i -> EpisodeSelectAction(onSelectIndex, i)() },
                )
            }
            // With no numeric id, nothing is drawn for SUBS while the overlay state stays set, so
            // the controls stay hidden until Back clears it.
            OverlayKind.SUBS -> if (movieIdLong != null) {
                // The episode index is passed only for series.
                SubtitleMenu(
                    movieId = movieIdLong,
                    episodeIndex = currentEpisodeIndex.intValue.takeIf { isSeries },
                    currentLanguage = subtitleLang.value,
                    subsEnabled = subsEnabled.value,
                    onSubsToggle = { enabled ->
                        subsEnabled.value = enabled
                        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled).build()
                    },
                    onDismiss = { activeOverlay.value = null },
                    viewModel = subtitleMenuVm,
                )
            }
            // Zaps through the shared live holders and then closes the zapper.
            OverlayKind.LIVE_ZAPPER -> LiveChannelZapperOverlay(
                currentStreamId = currentLiveStreamId.value,
                onZap = { streamId, url, name ->
                    zapTo(
                        streamId, url, name, currentLiveStreamId, currentLiveName, liveFmtPrefs,
                        currentVideoUri, player, liveFmtFallbackTried, liveConnRetries, playerHttp,
                    )
                    activeOverlay.value = null
                },
                onDismiss = { activeOverlay.value = null },
                viewModel = liveZapperVm,
            )
            null -> {}
        }

        if (showNextEpOverlay.value) {
            // The title is the following episode's label. When there is none, as when only a next
            // season is known, the generic string is used. For index 7 of 8, getOrNull(8) is null.
            NextUpOverlay(
                title = details.episodes.getOrNull(currentEpisodeIndex.intValue + 1)?.label ?: stringResource(R.string.player_next_episode),
                onPlayNow = ::playNextNow,
                onCancel = { showNextEpOverlay.value = false },
            )
        }

        playerError.value?.let { err ->
            PlayerMessage(
                title = stringResource(R.string.player_playback_interrupted),
                message = err,
                actions = listOf(
                    stringResource(R.string.player_retry) to {
                        // Clearing the error removes this message. The reload uses the last ticker
                        // position and keeps the subtitle only if it is enabled and has a
                        // non-blank URL.
                        playerError.value = null
                        val sub = subtitleUrl.value.takeIf { subsEnabled.value && it.isNotBlank() }
                        applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, currentVideoUri.value, sub, position.longValue)
                    },
                    stringResource(R.string.player_close) to ::exit,
                ),
            )
        }
    }
}

@Composable
private fun resizeLabel(mode: ResizeMode): String = when (mode) {
    ResizeMode.FIT -> stringResource(R.string.player_resize_fit)
    ResizeMode.ZOOM -> stringResource(R.string.player_resize_zoom)
    ResizeMode.FILL -> stringResource(R.string.player_resize_fill)
}

/**
 * 3,725,000 ms is 3725 s, which gives h=1, m=2, s=5 and "1:02:05". 65,000 ms gives "01:05". The
 * hours field appears only from one hour up.
 */
private fun formatMs(ms: Long): String {
    val total = ms / 1000
    val h = total / 3600
    val m = total / 60 % 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}

/**
 * Controls drawn for the key handler's zones: top bar (close), the three centre buttons, the
 * progress bar and the chips (VOD) or the format switch (live). The zone in use is outlined; touch
 * taps act directly.
 */
@Composable
private fun PlayerV2Controls(
    title: String,
    episodeLabel: String?,
    isLive: Boolean,
    isPlaying: Boolean,
    zone: Zone,
    position: Long,
    duration: Long,
    chips: List<ChipDef>,
    chipIndex: Int,
    liveFormat: String,
    resizeLabel: String,
    onClose: () -> Unit,
    onSubtitles: () -> Unit,
    onZoom: () -> Unit,
    onBack10: () -> Unit,
    onPlayPause: () -> Unit,
    onFwd10: () -> Unit,
    onLiveFormat: () -> Unit,
    onChip: (Int) -> Unit,
) {
    // The gradient darkens the top and bottom, where the title bar and progress row sit, and
    // leaves the middle clear.
    Column(
        Modifier.fillMaxSize().background(
            Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent, Color.Black.copy(alpha = 0.85f)))
        ),
    ) {
        VideoPlayerTopBar(
            title = title,
            episodeLabel = episodeLabel,
            onBack = onClose,
            onSubtitlesClick = onSubtitles,
            onAspectClick = onZoom,
            aspectLabel = resizeLabel,
            modifier = Modifier.zoneOutline(zone == Zone.TOP_CLOSE, RoundedCornerShape(12.dp)),
        )
        Spacer(Modifier.weight(1f))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Live has no seek buttons. The play button is 88 dp against 64 dp for the seek
            // buttons.
            if (!isLive) ZoneButton(Icons.Default.Replay10, stringResource(R.string.player_back_10s_cd), zone == Zone.CENTER_BACK10, 64, onBack10)
            ZoneButton(if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow, null, zone == Zone.CENTER_PLAY, 88, onPlayPause)
            if (!isLive) ZoneButton(Icons.Default.Forward10, stringResource(R.string.player_fwd_10s_cd), zone == Zone.CENTER_FWD10, 64, onFwd10)
        }
        Spacer(Modifier.weight(1f))
        Column(Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 28.dp)) {
            if (isLive) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("● LIVE", color = PlayerRed, fontSize = 14.sp, fontWeight = FontWeight.Black)
                    Pill(liveFormat, null, zone == Zone.LIVE_FORMAT, false, onLiveFormat)
                }
            } else {
                // Halfway through a 60-minute title gives 0.5. Duration 0 gives 0, and the clamp
                // keeps a scrub preview past the end at 1.
                val fraction = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
                // The bar grows from 4 to 8 dp when the progress zone is active.
                Box(
                    Modifier.fillMaxWidth().height(if (zone == Zone.BOTTOM_PROGRESS) 8.dp else 4.dp)
                        .background(Color.White.copy(alpha = 0.25f), RoundedCornerShape(4.dp)),
                ) {
                    Box(Modifier.fillMaxHeight().fillMaxWidth(fraction).background(PlayerRed, RoundedCornerShape(4.dp)))
                }
                Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
                    Text(formatMs(position), color = Color.White, fontSize = 13.sp)
                    Spacer(Modifier.weight(1f))
                    Text(if (duration > 0) formatMs(duration) else "--:--", color = Color.White, fontSize = 13.sp)
                }
                Spacer(Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // A chip is highlighted only when the chips zone is active and its index
                    // equals chipIndex.
                    chips.forEachIndexed { i, chip ->
                        Pill(chip.label, chip.icon, zone == Zone.BOTTOM_CHIPS && i == chipIndex, chip.accent) { onChip(i) }
                    }
                }
            }
        }
    }
}

/**
 * Inactive zones return the modifier unchanged, so nothing is outlined.
 */
private fun Modifier.zoneOutline(active: Boolean, shape: androidx.compose.ui.graphics.Shape): Modifier =
    if (active) border(2.dp, PlayerRed, shape) else this

@Composable
private fun ZoneButton(icon: ImageVector, contentDescription: String?, active: Boolean, size: Int, onClick: () -> Unit) {
    Box(
        Modifier.size(size.dp)
            .background(if (active) PlayerRed else Color.White.copy(alpha = 0.12f), CircleShape)
            .zoneOutline(active, CircleShape)
            .tvTouchClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 55% of the button, for example 48.4 dp in the 88 dp button.
        Icon(icon, contentDescription, Modifier.size((size * 0.55f).dp), tint = Color.White)
    }
}

@Composable
private fun Pill(label: String, icon: ImageVector?, active: Boolean, accent: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .background(
                when {
                    // Active wins over accent, so a highlighted Next chip is white rather than
                    // red.
                    active -> Color.White
                    accent -> PlayerRed
                    else -> Color.White.copy(alpha = 0.12f)
                },
                RoundedCornerShape(20.dp),
            )
            .tvTouchClick(onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val tint = if (active) Color.Black else Color.White
        if (icon != null) {
            Icon(icon, null, Modifier.size(18.dp), tint = tint)
            Spacer(Modifier.width(6.dp))
        }
        Text(label, color = tint, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Side panel with one choice per row (speed, audio, episodes); the current one is marked. */
@Composable
private fun OptionsPanel(
    title: String,
    options: List<String>,
    selected: Int,
    emptyText: String?,
    requestFocus: (FocusRequester) -> Unit = ::requestRootFocus,
    onPick: (Int) -> Unit,
) {
    val firstFocus = remember { FocusRequester() }
    // Keyed on the option count, so focus is requested again when rows arrive, for example audio
    // tracks found after opening. The default hands focus to requestRootFocus, while the audio and
    // episodes panels pass their own.
    LaunchedEffect(options.size) {
        withFrameNanos { }
        requestFocus(firstFocus)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        Column(Modifier.fillMaxHeight().width(400.dp).background(Color(0xF00A0A0A)).padding(24.dp)) {
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // The empty message shows only when there are no rows and the caller gave a text. The
            // speed and episodes panels pass null.
            if (options.isEmpty() && emptyText != null) {
                Text(emptyText, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                itemsIndexed(options) { i, label ->
                    val focusIdx = selected.coerceIn(0, (options.size - 1).coerceAtLeast(0))
                    Surface(
                        onClick = { onPick(i) },
                        modifier = Modifier.fillMaxWidth()
                            .then(if (i == focusIdx) Modifier.focusRequester(firstFocus) else Modifier)
                            .tvTouchClick({ onPick(i) }),
                        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = if (i == selected) PlayerRed.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.04f),
                            contentColor = Color.White,
                            focusedContainerColor = PlayerRed.copy(alpha = 0.35f),
                            focusedContentColor = Color.White,
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
                    ) {
                        Text(
                            (if (i == selected) "✓  " else "    ") + label,
                            fontSize = 15.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                        )
                    }
                }
            }
        }
    }
}

/** "Next episode" card with a countdown; it plays by itself when the count reaches zero. */
@Composable
private fun NextUpOverlay(title: String, onPlayNow: () -> Unit, onCancel: () -> Unit) {
    // Counts down from NEXT_COUNTDOWN_SEC. The effect runs once each time the card enters
    // composition, and removing the card cancels the loop before onPlayNow.
    val seconds = remember { mutableIntStateOf(NEXT_COUNTDOWN_SEC) }
    val playFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        withFrameNanos { }
        // requestFocus throws if the requester is not yet attached, and runCatching keeps that
        // from cancelling the countdown.
        runCatching { playFocus.requestFocus() }
        while (seconds.intValue > 0) {
            delay(1_000)
            seconds.intValue -= 1
        }
        onPlayNow()
    }
    Box(Modifier.fillMaxSize().padding(48.dp), contentAlignment = Alignment.BottomEnd) {
        Column(
            Modifier.width(420.dp).background(Color(0xF0141414), RoundedCornerShape(16.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(stringResource(R.string.player_next_episode_label), color = PlayerRed, fontSize = 12.sp, fontWeight = FontWeight.Black)
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            // Shows the seconds left, for example "7s", recomposing on each decrement.
            Text(stringResource(R.string.player_next_episode_starting_in, "${seconds.intValue}s"), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                DialogButton(stringResource(R.string.player_play_now), Modifier.focusRequester(playFocus), onPlayNow)
                DialogButton(stringResource(R.string.player_cancel), Modifier, onCancel)
            }
        }
    }
}

/** Full-screen message with its buttons (stream unavailable, playback interrupted). */
@Composable
private fun PlayerMessage(title: String, message: String, actions: List<Pair<String, () -> Unit>>) {
    // The first action, Retry or Close, gets focus one frame after the message appears. A failed
    // request is ignored.
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        withFrameNanos { }
        runCatching { firstFocus.requestFocus() }
    }
    Column(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)).padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(10.dp))
        Text(message, color = Color.White.copy(alpha = 0.7f), fontSize = 15.sp)
        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            actions.forEachIndexed { i, (label, action) ->
                DialogButton(label, if (i == 0) Modifier.focusRequester(firstFocus) else Modifier, action)
            }
        }
    }
}

@Composable
private fun DialogButton(label: String, modifier: Modifier, onClick: () -> Unit) {
    // Colours invert when focused: white background with black text.
    Surface(
        onClick = onClick,
        modifier = modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(22.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.12f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(label, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp))
    }
}
