/*
 * Builds a TV movie detail screen. NetflixMovieLayout keeps the screen-level state: the two
 * trailer overlays, the focus requesters, the list scroll state and a coroutine scope. It uses
 * that state to handle Back and to reset the view when the movie changes, then passes the state
 * and every callback to NetflixMovieBoxContent to draw the page. Back first scrolls the list to
 * the top and moves focus to play, and only leaves the screen once the list is already at the top.
 * NetflixCastSection draws a horizontal row of cast cards that share one focus restorer and report
 * clicks by the member's real name.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.TrailerOverlay
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val MovieRed = Color(0xFFE50914)
/**
 * Painted behind the whole screen by the BoxWithConstraints below.
 */
private val MovieBg = Color(0xFF0A0A0A)
// Dark grey card
internal val MovieCardBg = Color(0xFF181818)

/**
 * Keeps the list state and focus requesters here rather than in the content, so the Back handler
 * and the movie-change reset act on the same list the content draws.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NetflixMovieLayout(
    movieDetails: MovieDetails,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    goToMoviePlayer: (String) -> Unit,
    refreshScreenWithNewMovie: (Movie) -> Unit,
    onBackPressed: () -> Unit,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean = false,
    onToggleMarkWatched: () -> Unit = {},
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {},
    onActorClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // ── Trailer overlay state (main + extra) ─────────────────────────────
    val showTrailer    = remember { mutableStateOf(false) }
    // A null value means no extra trailer is open. It is independent of showTrailer, so both
    // overlays can be composed at the same time.
    val extraTrailerUrl = remember { mutableStateOf<String?>(null) }

    // A blank trailerUrl leaves the flag set but draws nothing, so the screen never opens a player
    // with an empty URL.
    if (showTrailer.value && !movieDetails.trailerUrl.isBlank()) {
        TrailerOverlay(
            youtubeUrl   = movieDetails.trailerUrl,
            title        = movieDetails.name,
            onDismiss    = { showTrailer.value = false },
        )
    }
    // Any non-null URL written into this state opens a second overlay. Dismissing it resets the
    // state to null, which removes the overlay on the next recomposition.
    extraTrailerUrl.value?.let { url ->
        TrailerOverlay(
            youtubeUrl   = url,
            title        = movieDetails.name,
            onDismiss    = { extraTrailerUrl.value = null },
        )
    }
    // The play button is the focus target after a Back scroll and after a movie change.
    // backFocusRequester is only passed on to the content.
    val playFocusRequester = remember { FocusRequester() }
    val backFocusRequester = remember { FocusRequester() }
    val lazyState = rememberLazyListState()
    val scope     = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // ── BackHandler ───────────────────────────────────────────────────────────
    // At the top of the list Back navigates away; otherwise it scrolls to the top first.
    val onBack: () -> Unit = remember(lazyState, scope, onBackPressed) {
        {
            // Both values must be zero before Back navigates. For example, firstIdx=0 with
            // firstOff=120 means the header is partly scrolled off, so Back still scrolls to the
            // top.
            val firstIdx = lazyState.firstVisibleItemIndex
            val firstOff = lazyState.firstVisibleItemScrollOffset
            Log.d("Mugi-Back", "MovieLayout BackHandler: firstIdx=$firstIdx firstOff=$firstOff")
            if (firstIdx <= 0 && firstOff <= 0) {
                Log.d("Mugi-Back", "\u2192 onBackPressed() (chiama navigateUp)")
                onBackPressed()
            } else {
                Log.d("Mugi-Back", "\u2192 scroll to top + focus Riproduci")
                // Runs in the remembered scope so it is cancelled with the composition. The 280 ms
                // delay lets the scroll animation settle before focus moves. runCatching keeps a
                // requester that is not attached yet from throwing.
                scope.launch {
                    lazyState.animateScrollToItem(0)
                    delay(280)
                    runCatching { playFocusRequester.requestFocus() }
                }
            }
        }
    }
    // While this screen is composed, this handler takes the Back event instead of the default
    // navigation.
    BackHandler(onBack = onBack)

    // Keyed on the movie id, so it runs on first composition and again whenever a different movie
    // is shown. Without it, a new movie would open at the previous scroll position.
    LaunchedEffect(movieDetails.id) {
        lazyState.scrollToItem(0, 0)
        delay(300)
        runCatching { playFocusRequester.requestFocus() }
    }

    // ── BringIntoViewSpec "smart" ──────────────────────────────────────────────
    // Sobreescribe el comportamiento de BringIntoView global de TV:
    //   · scroll de 0 si el elemento ya es completamente visible (sin mover nada)
    //   · scroll mínimo para traer a pantalla si está parcialmente oculto
    val smartBringIntoViewSpec = remember {
        // Replaces the default TV behaviour, which can scroll even when the target is already
        // fully visible.
        object : BringIntoViewSpec {
            override fun calculateScrollDistance(
                offset: Float,
                size: Float,
                containerSize: Float,
            ): Float {
                // Worked example with containerSize=1000. offset=100 and size=200 gives 0, so
                // nothing moves. offset=-50 gives -50, scrolling back by that amount. offset=900
                // and size=300 gives end=1200, so it scrolls 200. An item taller than the
                // container that starts above the top is aligned by its start.
                val start = offset
                val end   = offset + size
                return when {
                    start >= 0 && end <= containerSize -> 0f
                    start < 0                          -> start
                    else                               -> end - containerSize
                }
            }
        }
    }



    // ── Layout ────────────────────────────────────────────────────────────────
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides smartBringIntoViewSpec,
    ) {
        // The screen background is applied on top of the caller's modifier.
        BoxWithConstraints(modifier = modifier.background(MovieBg)) {
            NetflixMovieBoxContent(
                onBackPressed, backFocusRequester, playFocusRequester,
                lazyState, movieDetails, isFavourite,
                scope, focusManager, goToMoviePlayer, onToggleFavourite,
                watchProgressPercent, isMarkedWatched, onToggleMarkWatched,
                reactions, onToggleReaction,
                onActorClick,
                refreshScreenWithNewMovie,
                showTrailer, extraTrailerUrl,
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Sezione cast
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun NetflixCastSection(
    cast: List<MovieCast>,
    onActorClick: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // The compact flag chooses the horizontal inset. The title and the row use the same hPad, so
    // their left edges line up.
    val isCompact = LocalDetailCompact.current
    val hPad = if (isCompact) 16.dp else 56.dp

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.movie_section_cast_main),
            modifier = Modifier.padding(start = hPad, bottom = 14.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        // One restorer is created for the whole section. Its parentModifier goes on the LazyRow,
        // and the same object is handed to every card.
        val castSectionFocusRestorer = createInitialFocusRestorerModifiers()

        stringResource(R.string.movie_actor_filmography_coming_soon)
        LazyRow(
            modifier = Modifier.then(castSectionFocusRestorer.parentModifier),
            contentPadding = PaddingValues(horizontal = hPad, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The element itself is ignored. NetflixCastItemContent receives the whole list and
            // returns a function that is called with this item scope and the index. For example,
            // index 2 draws the third cast member.
            itemsIndexed(cast) { index, _ ->
                // The card reports the cast member; the actor screen is looked up by the real name.
                NetflixCastItemContent(
                    items = cast,
                    onActorClick = { member -> onActorClick(member.realName) },
                    castRestorer = castSectionFocusRestorer,
                )(this, index)
            }
        }
    }
}
