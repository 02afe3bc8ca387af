/*
 * Shows the movies of one actor and picks one of two layouts from the screen width.
 * ActorMoviesScreen collects the view model's ActorMoviesUiState. On mobile devices or widths
 * under 620 dp it hands the state to a fixed-column grid, and otherwise to a lazy list of
 * six-poster rows. Both layouts start with a header carrying the actor name, then show one block
 * chosen by state: a spinner for Loading, a shared ActorMessage for Error or an empty Done list,
 * or the posters. Poster taps go up as the Movie through onMovieClick.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.inferAudioLabel
import com.eltarex.stream.presentation.common.MugiSpinner
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Key of the navigation argument that carries the actor name; ActorMoviesViewModel reads it from
 * SavedStateHandle with this key and URL-decodes it.
 */
object ActorMoviesScreen {
    const val ActorNameBundleKey = "actorName"
}

/**
 * The focus accent of this screen; like the other colours it stays private to this file.
 */
private val NetflixRed = Color(0xFFE50914)
/**
 * InkAbyss is the compact grid background and the audio badge backdrop; InkSurface fills poster
 * cards, TextHi colours text and AudioGreen colours the badge text.
 */
private val InkAbyss    = Color(0xFF0A0809)
private val InkSurface  = Color(0xFF15131A)
private val TextHi      = Color(0xFFF3EFEA)
private val AudioGreen  = Color(0xFF4ADB7F)

/**
 * Routes the back key to onBackPressed and uses BoxWithConstraints to get maxWidth. The compact
 * column count is maxWidth divided by 118 dp, truncated and held to 3..6: 400 dp gives 3.39, so 3;
 * 700 dp on a mobile device gives 5.93, so 5; 1000 dp on a mobile device gives 8 and is capped at
 * 6; 300 dp gives 2 and is raised to 3.
 */
@Composable
fun ActorMoviesScreen(
    onMovieClick: (Movie) -> Unit,
    onBackPressed: () -> Unit,
    model: ActorMoviesViewModel = hiltViewModel()
) {
    // Collection runs only while the lifecycle is at least started, so together with the view
    // model's WhileSubscribed sharing the query can stop once the screen has been hidden for a
    // while.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    BackHandler { onBackPressed() }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        if (isMobileDevice() || maxWidth < 620.dp) {
            val columns = (maxWidth / 118.dp).toInt().coerceIn(3, 6)
            ActorMoviesCompact(uiState, model.actorName, columns, onMovieClick)
        } else {
            ActorMoviesTv(uiState, model.actorName, onMovieClick)
        }
    }
}

/**
 * TV layout is a single lazy column: the header item first, then either one status item or the
 * movies cut into rows of six. With 14 movies, chunked(6) yields rows of 6, 6 and 2. The column
 * count 6 is passed separately from the row's list because the last list may be shorter.
 */
@Composable
private fun ActorMoviesTv(
    state: ActorMoviesUiState,
    actorName: String,
    onMovieClick: (Movie) -> Unit
) {
    val gutter = 48.dp
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.dp, top = 36.dp)
    ) {
        item { ActorMoviesTvHeader(gutter, actorName) }
        when (state) {
            is ActorMoviesUiState.Loading -> item { ActorMoviesTvLoading() }
            is ActorMoviesUiState.Error -> item { ActorMoviesTvError() }
            is ActorMoviesUiState.Done -> if (state.movies.isEmpty()) {
                item { ActorMoviesTvEmpty(actorName) }
            } else {
                // Rows are keyed by index, so keys stay unique, but a key follows the row's
                // position rather than the movies in it.
                state.movies.chunked(6).forEachIndexed { idx, rowMovies ->
                    item(key = "actor-row-$idx") {
                        ActorMoviesTvRow(idx, gutter, rowMovies, 6, onMovieClick)
                    }
                }
            }
        }
    }
}

/**
 * Compact layout is one LazyVerticalGrid whose column count is fixed by the caller. The header and
 * status items span maxLineSpan so each takes a whole line. Movie cards fill single cells, 10 dp
 * apart across and 16 dp down. Movie items are keyed by id, and lazy layouts need unique keys, so
 * two movies with the same id in one list fail at runtime.
 */
@Composable
private fun ActorMoviesCompact(
    state: ActorMoviesUiState,
    actorName: String,
    columns: Int,
    onMovieClick: (Movie) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize().background(InkAbyss).statusBarsPadding(),
        contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 16.dp, bottom = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item(span = { GridItemSpan(maxLineSpan) }, key = "actor_header") {
            ActorMoviesGridHeader(actorName)
        }
        when (state) {
            is ActorMoviesUiState.Loading -> item(span = { GridItemSpan(maxLineSpan) }, key = "actor_loading") {
                ActorMoviesGridLoading()
            }
            is ActorMoviesUiState.Error -> item(span = { GridItemSpan(maxLineSpan) }, key = "actor_error") {
                ActorMoviesGridError()
            }
            is ActorMoviesUiState.Done -> if (state.movies.isEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }, key = "actor_empty") {
                    ActorMoviesGridEmpty(actorName)
                }
            } else {
                items(state.movies, key = { it.id }) { movie ->
                    ActorCompactPosterCard(movie, onClick = { onMovieClick(movie) })
                }
            }
        }
    }
}

/**
 * Compact grid card: a 2:3 clickable surface above a title of up to two lines. Focus keeps full
 * size and draws a 2 dp red border, and a press shrinks the card to 97%. onClick is wired both to
 * the Surface and through tvTouchClick.
 */
@Composable
fun ActorCompactPosterCard(movie: Movie, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The movie's own audio label wins, and a label is inferred from the title only when it is
    // null; the badge below is drawn only for a non-blank result.
    val audioLabel = movie.audioLabel ?: inferAudioLabel(movie.name)
    
    Column(modifier.fillMaxWidth()) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(containerColor = InkSurface, focusedContainerColor = InkSurface),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(2.dp, NetflixRed), shape = RoundedCornerShape(10.dp))
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, pressedScale = 0.97f)
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Poster first, backdrop when the poster is blank; when both are blank the title
                // text is shown in the card instead of an image.
                val activeUrl = movie.posterUri.takeIf { it.isNotBlank() } ?: movie.backdropUri
                if (activeUrl.isNotBlank()) {
                    AsyncImage(
                        model = activeUrl,
                        contentDescription = movie.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(movie.name, modifier = Modifier.padding(8.dp), color = TextHi.copy(0.7f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 3)
                    }
                }
                if (!audioLabel.isNullOrBlank()) {
                    Text(
                        text = audioLabel,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .background(InkAbyss.copy(0.82f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        color = AudioGreen,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 0.5.sp
                    )
                }
            }
        }
        Text(
            text = movie.name,
            modifier = Modifier.padding(start = 2.dp, top = 6.dp, end = 2.dp).fillMaxWidth(),
            color = TextHi.copy(0.9f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Centred block with a large headline glyph, a bold title and a dimmed body, shared by the error
 * and empty states of both layouts.
 */
@Composable
fun ActorMessage(headline: String, title: String, message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 64.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(headline, fontSize = 44.sp)
        // A Spacer has no content, so its top padding alone sets the gap.
        Spacer(Modifier.padding(top = 14.dp))
        Text(title, style = MaterialTheme.typography.titleLarge.copy(color = Color.White, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)
        Spacer(Modifier.padding(top = 6.dp))
        Text(message, style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.55f)), textAlign = TextAlign.Center)
    }
}

// ── TV list pieces ───────────────────────────────────────────────────────────

/** Eyebrow "FILMOGRAFIA" over the actor's name, inset by the grid gutter. */
@Composable
private fun ActorMoviesTvHeader(gutter: Dp, actorName: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = gutter, end = gutter, bottom = 8.dp)) {
        Text(
            text = "FILMOGRAFIA",
            color = NetflixRed,
            fontSize = 13.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 3.sp,
        )
        Text(
            text = actorName,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.displaySmall.copy(color = TextHi, fontWeight = FontWeight.Bold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * A lazy column offers items unbounded height, so the spinner gets a fixed 320 dp band under the
 * header.
 */
@Composable
private fun ActorMoviesTvLoading() {
    Box(Modifier.fillMaxWidth().height(320.dp), contentAlignment = Alignment.Center) { MugiSpinner() }
}

@Composable
private fun ActorMoviesTvError() {
    // The title comes from string resources while the body is fixed text; the compact grid reuses
    // this function as is.
    ActorMessage("\u26A0\uFE0F", stringResource(R.string.message_error), "Non è stato possibile caricare i titoli. Riprova più tardi.")
}

/**
 * The LazyItemScope receiver restricts this to item content; it builds ActorNoMoviesMessage for
 * the actor and calls its Content there.
 */
@Composable
private fun LazyItemScope.ActorMoviesTvEmpty(actorName: String) {
    with(ActorNoMoviesMessage(actorName)) { Content() }
}

@Composable
private fun LazyItemScope.ActorMoviesTvRow(
    idx: Int,
    gutter: Dp,
    rowMovies: List<Movie>,
    cols: Int,
    onMovieClick: (Movie) -> Unit,
) {
    // Same pattern for a row: ActorMovieRow gets the index, gutter, row movies, full column count
    // and click callback, and its Content is emitted in the item scope.
    with(ActorMovieRow(idx, gutter, rowMovies, cols, onMovieClick)) { Content() }
}

// ── Compact grid pieces ──────────────────────────────────────────────────────

@Composable
private fun ActorMoviesGridHeader(actorName: String) {
    // Compact counterpart of the TV header, with smaller type and no gutter; the name may take two
    // lines before the ellipsis.
    Column(modifier = Modifier.fillMaxWidth().padding(start = 2.dp, bottom = 4.dp)) {
        Text(
            text = "FILMOGRAFIA",
            color = NetflixRed,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 2.sp,
        )
        Text(
            text = actorName,
            modifier = Modifier.padding(top = 2.dp),
            color = TextHi,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun ActorMoviesGridLoading() {
    // Shorter 240 dp band for the spinner, since grid items also get unbounded height.
    Box(Modifier.fillMaxWidth().height(240.dp), contentAlignment = Alignment.Center) { MugiSpinner() }
}

@Composable
private fun ActorMoviesGridError() = ActorMoviesTvError()

@Composable
private fun ActorMoviesGridEmpty(actorName: String) {
    // The actor name is put into the body text as it stands.
    ActorMessage("\uD83C\uDFAC", "Nessun film in catalogo", "Non ci sono titoli con $actorName disponibili adesso.")
}
