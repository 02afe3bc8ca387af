package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.LocalMarkEpisodeWatched
import com.eltarex.stream.presentation.common.TrailerOverlay
import kotlinx.coroutines.launch

private val NetflixRed = Color(0xFFE50914)
internal val NetflixBg = Color(0xFF0A0A0A)
internal val CardBg = Color(0xFF181818)
private val HotOrange = Color(0xFFFF7A00)
private val HotRed = Color(0xFFF11712)

val LocalDetailCompact: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

@Composable
fun NetflixSeriesLayout(
    movieDetails: MovieDetails,
    allSeasons: List<SeriesSeasonDto>,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    onSeasonSelected: (Long) -> Unit,
    onBackPressed: () -> Unit,
    onMovieSelected: (Movie) -> Unit = {},
    onSourceSelected: (String) -> Unit = {},
    selectedSeason: Int? = null,
    hasReacted: Boolean = false,
    onReact: () -> Unit = {},
    reactionsState: ReactionsState = ReactionsState(),
    onReactionSelected: (String) -> Unit = {},
    watchProgress: Map<Int, Float> = emptyMap(),
    modifier: Modifier = Modifier
) {

    val episodes = movieDetails.episodes
    // A non-numeric id becomes 0L.
    val movieId: Long = movieDetails.id.toLongOrNull() ?: 0L

    var selectedEpisodeIdx by remember { mutableStateOf<Int?>(null) }

    val markEpisodeWatched = LocalMarkEpisodeWatched.current

    var showTrailer by remember { mutableStateOf(false) }
    var episodeTrailerUrl by remember { mutableStateOf<String?>(null) }
    // A blank trailer URL keeps the overlay hidden even when showTrailer is true.
    if (showTrailer && movieDetails.trailerUrl.isNotBlank()) {
        TrailerOverlay(
            movieDetails.trailerUrl,
            movieDetails.name,
            { showTrailer = false }
        )
    }
    episodeTrailerUrl?.let { url ->
        TrailerOverlay(
            url,
            movieDetails.name,
            { episodeTrailerUrl = null }
        )
    }

    // An index outside the list shows no dialog but leaves the selection set.
    selectedEpisodeIdx?.let { i ->
        val ep = episodes.getOrNull(i)
        if (ep != null) {
            val progress = watchProgress[ep.index]
            // A missing progress counts as 0, so the episode is watched only from 95% on: 0.95 is
            // watched, 0.94 is not.
            val isWatched = (progress ?: 0f) >= 0.95f
            // The fallback label uses the list position plus one, not ep.index.
            val label = ep.label.ifBlank { "Episodio ${i + 1}" }
            // remember las lambdas → EpisodeOptionsDialog recibe referencias estables.
            val onPlay = remember(onEpisodeSelected, ep) { { onEpisodeSelected(ep.index); selectedEpisodeIdx = null } }
            // isWatched is a key so the toggle always sends the opposite of the current state.
            val onMark = remember(markEpisodeWatched, movieDetails, ep, isWatched) {
                {
                    // When no handler is provided, nothing is marked, but the dialog still closes.
                    markEpisodeWatched?.invoke(movieDetails.id, ep.index, !isWatched)
                    selectedEpisodeIdx = null
                }
            }
            val onDismiss = remember { { selectedEpisodeIdx = null } }
            EpisodeOptionsDialog(
                label,
                isWatched,
                onPlay,
                onMark,
                onDismiss
            )
        }
    }

    val requester = remember { FocusRequester() }
    val seasonFocusRequester = remember { FocusRequester() }
    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    var suppressAutoScrollOnSeasonChange by remember { mutableStateOf(false) }

    // ── BACK HANDLER ──────────────────────────────────────
    // Lambda recordada según sus dependencias para que `BackHandler` reciba una referencia estable.
    val onBack = remember(lazyListState, scope, onBackPressed) {
        {
            // When the list is scrolled, back only returns to the top and refocuses the first
            // button; onBackPressed runs only from the top, so leaving a scrolled screen takes two
            // presses.
            if (lazyListState.firstVisibleItemIndex > 0) {
                scope.launch { lazyListState.animateScrollToItem(0) }
                runCatching { requester.requestFocus() }
            } else {
                onBackPressed()
            }
        }
    }
    BackHandler(onBack = onBack)
    // ── END BACK HANDLER ──────────────────────────────────

    // ── FOCUS ON SERIES LOAD ──────────────────────────────
    // Al cambiar de serie vuelve arriba y, tras un breve retardo, enfoca el primer botón,
    // salvo que se haya pedido suprimir el auto-scroll una vez.
    LaunchedEffect(movieDetails.id) {
        // One-shot flag: it is cleared before returning, so only the next series change skips the
        // scroll to top and the focus request.
        if (suppressAutoScrollOnSeasonChange) {
            suppressAutoScrollOnSeasonChange = false
            return@LaunchedEffect
        }
        lazyListState.scrollToItem(0, 0)
        // The delay gives the first button time to be laid out before focus is requested;
        // runCatching covers a requester that is not attached yet, which makes requestFocus throw.
        kotlinx.coroutines.delay(300L)
        runCatching { requester.requestFocus() }
    }
    // ── END FOCUS ON SERIES LOAD ──────────────────────────

    // Scroll reactivo: solo mueve el LazyColumn cuando el elemento enfocado sale de la región
    // visible. Para foco dentro de la región visible devuelve 0 → el LazyColumn no se mueve.
    val smartBringIntoViewSpec = remember {
        object : androidx.compose.foundation.gestures.BringIntoViewSpec {
            /**
             * Returns 0 when the child is fully inside the container; otherwise returns the
             * smallest shift that brings the nearer edge in. With a 1000 container, a child at
             * offset 900 and size 200 gives 100; a child at -50 gives -50.
             */
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
                val childStart = offset
                val childEnd = offset + size
                return when {
                    childStart >= 0f && childEnd <= containerSize -> 0f
                    childStart < 0f -> childStart
                    else -> childEnd - containerSize
                }
            }
        }
    }

    // Only content inside this provider uses the reactive scroll spec.
    CompositionLocalProvider(
        androidx.compose.foundation.gestures.LocalBringIntoViewSpec provides smartBringIntoViewSpec
    ) {
        SeriesDetailContent(
            modifier = modifier,
            movieDetails = movieDetails,
            onBackPressed = onBackPressed,
            seasonFocusRequester = seasonFocusRequester,
            requester = requester,
            lazyListState = lazyListState,
            allSeasons = allSeasons,
            episodes = episodes,
            isFavourite = isFavourite,
            scope = scope,
            focusManager = focusManager,
            onEpisodeSelected = onEpisodeSelected,
            onToggleFavourite = onToggleFavourite,
            selectedSeason = selectedSeason,
            hasReacted = hasReacted,
            onReact = onReact,
            reactionsState = reactionsState,
            onReactionSelected = onReactionSelected,
            movieId = movieId,
            onSeasonSelected = onSeasonSelected,
            watchProgress = watchProgress,
            onSourceSelected = onSourceSelected,
            onMovieSelected = onMovieSelected,
            showTrailer = showTrailer,
            onShowTrailer = { showTrailer = true },
            onDismissTrailer = { showTrailer = false },
            suppressAutoScrollOnSeasonChange = suppressAutoScrollOnSeasonChange,
            onSuppressAutoScrollChange = { suppressAutoScrollOnSeasonChange = it },
            selectedEpisodeIdx = selectedEpisodeIdx,
            onSelectedEpisodeIdxChange = { selectedEpisodeIdx = it },
            episodeTrailerUrl = episodeTrailerUrl,
            onShowEpisodeTrailer = { episodeTrailerUrl = it },
            onDismissEpisodeTrailer = { episodeTrailerUrl = null },
        )
    }
}
