/*
 * Builds horizontal, focus-aware rows of movie cards for a TV layout, plus the cards inside them.
 * MoviesRow, ImmersiveListMoviesRow and BrowsePosterRow each lay out a LazyRow keyed by movie id
 * and draw every entry through MoviesRowItem. MoviesRowItem wraps MovieCard with a focus flag, an
 * optional title, a poster image and a long-press watched toggle. MoviesRow adds an optional
 * header, an optional trailing "Vedi tutto" card and an Up-key hook; given a sectionKey, it also
 * brings scroll and focus back to the card last clicked in that section, read through a
 * LastClickedTracker from the Hilt entry point. inferAudioLabel gives the badge text from a title
 * when the caller passes none.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import dagger.hilt.android.EntryPointAccessors

/**
 * Main row used by the dashboard sections. The header draws only when title is set, and the
 * trailing card only when onSeeAll is set. Focus restore depends on sectionKey being passed both
 * to the tracker lookup and to MovieClickHandler, so that the key written on click is the same key
 * read back here.
 */
@Composable
fun MoviesRow(
    movies: List<Movie>,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    startPadding: Dp = rememberChildPadding().start,
    endPadding: Dp = rememberChildPadding().end,
    title: String? = null,
    titleIcon: ImageVector? = null,
    iconTint: Color = Color(0xFFE50914),
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    showItemTitle: Boolean = false,
    showIndexOverImage: Boolean = false,
    showAudioBadge: Boolean = false,
    audioLabelOverride: String? = null,
    onUpFromCard: (() -> Unit)? = null,
    sectionKey: String? = null,
    onSeeAll: (() -> Unit)? = null,
    onMovieClick: (Movie) -> Unit = { }
) {
    // The two requesters are remembered so they stay the same across recompositions. requester is
    // attached to the LazyRow itself. focusRequester goes on the first card and is also the
    // focusRestorer fallback, so focus entering a row with no remembered child lands on card 0.
    val (requester, focusRequester) = remember { FocusRequester.createRefs() }

    // The tracker is looked up only when sectionKey is set. runCatching turns any failure of the
    // entry point lookup into null, and the row then works without scroll or focus restore.
    val tracker: LastClickedTracker? = if (sectionKey != null) {
        runCatching {
            EntryPointAccessors.fromApplication(
                LocalContext.current.applicationContext,
                MoviesRowTrackerEntryPoint::class.java,
            ).lastClickedTracker()
        }.getOrNull()
    } else null
    // Read on every recomposition, so a new id stored by the tracker is seen the next time this
    // row recomposes.
    val lastClickedId = if (tracker != null && sectionKey != null) tracker.get(sectionKey) else null
    // One shared requester; at most the cards whose id equals lastClickedId carry it.
    val lastClickedFocusRequester = remember { FocusRequester() }

    // Alpha costante per tutti i titoli delle sezioni.
    val titleAlpha = 0.95f

    // focusGroup makes the header and the row a single group for D-pad focus search.
    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When title is null, the icon is skipped as well, even if titleIcon is set.
        if (title != null) {
            Row(
                modifier = Modifier
                    .alpha(titleAlpha)
                    .padding(
                        start = startPadding,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 12.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (titleIcon != null) {
                    Icon(
                        imageVector = titleIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint,
                    )
                }
                Text(
                    text = title,
                    style = titleStyle,
                )
            }
        }

        // A movies list that is not equal to the current one starts a new content block. Because
        // lazyListState is remembered inside it, that block gets a fresh state scrolled to the
        // start, unless the effect below moves it.
        AnimatedContent(movies, label = "") { movies ->

            val lazyListState = rememberLazyListState()

            // Riporta lo scroll e il focus sulla card cliccata per ultima.
            LaunchedEffect(lastClickedId, movies) {
                // The effect reruns whenever lastClickedId or the list changes, and it does
                // nothing without a stored id. Example: lastClickedId "42" with ids ["7", "42",
                // "9"] gives index 1, so the row scrolls to the second card.
                if (lastClickedId == null) return@LaunchedEffect
                // indexOfFirst returns -1 when the id is no longer in the list, so nothing scrolls
                // and focus is left alone.
                val index = movies.indexOfFirst { it.id == lastClickedId }
                if (index >= 0) {
                    lazyListState.scrollToItem(index)
                    // Only the row clicked last takes the focus back (LastClickedTracker.focusKey).
                    // requestFocus throws if the requester is not attached yet, for example before
                    // layout has placed the card. runCatching drops that case, so focus is only
                    // restored, and the key only cleared, when it can be.
                    if (tracker != null && tracker.focusKey == sectionKey) runCatching { lastClickedFocusRequester.requestFocus(); tracker.focusKey = null }
                }
            }

            // The Up-key handler is installed only when onUpFromCard is set. Because it is a
            // preview handler on the row, it runs before any card sees the key. Returning true
            // consumes KeyDown of DirectionUp, so the default upward focus move never happens.
            // KeyUp and every other key return false and pass through.
            LazyRow(
                modifier = Modifier
                    .focusRequester(requester)
                    .focusRestorer(focusRequester)
                    .then(
                        if (onUpFromCard != null)
                            Modifier.onPreviewKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                    onUpFromCard()
                                    true
                                } else false
                            }
                        else Modifier
                    ),
                state = lazyListState,
                contentPadding = PaddingValues(start = startPadding, end = endPadding),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Ids are the lazy keys, so they must be unique within the list; Compose rejects
                // duplicate keys. The audio badge logic means the override wins even when
                // showAudioBadge is false. Otherwise a label is inferred only when showAudioBadge
                // is true: "Film SUB ITA" gives "SUB-ITA".
                itemsIndexed(movies, key = { _, it -> it.id }) { index, movie ->
                    // Usa sempre l'etichetta audio passata dal chiamante se presente, altrimenti la deduce dal titolo.
                    val resolvedAudioLabel = audioLabelOverride
                        ?: if (showAudioBadge) inferAudioLabel(movie.name) else null

                    // The first card and the last clicked card can be the same card, which then
                    // carries both requesters. animateItem animates cards as they are inserted,
                    // removed or reordered by key.
                    MoviesRowItem(
                        index = index,
                        movie = movie,
                        modifier = Modifier
                            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                            .then(if (lastClickedId == movie.id) Modifier.focusRequester(lastClickedFocusRequester) else Modifier)
                            .animateItem(),
                        direction = direction,
                        // Records the click under sectionKey, the key this row reads back above.
                        onMovieSelected = MovieClickHandler(requester, sectionKey, onMovieClick, tracker),
                        showItemTitle = showItemTitle,
                        showIndexOverImage = showIndexOverImage,
                        audioLabel = resolvedAudioLabel,
                    )
                }

                // "Vedi tutto": una card finale come 'item' della riga.
                if (onSeeAll != null) {
                    // This fixed key must not equal any movie id. The separate contentType keeps
                    // this card from being recycled as a movie card.
                    item(key = "__see_all__", contentType = "see_all") {
                        SeeAllCard(
                            direction = direction,
                            onClick = onSeeAll,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Riga per l'immersive list: onMovieFocused viene invocato quando una card riceve il focus.
 */
@Composable
fun ImmersiveListMoviesRow(
    movieList: List<Movie>,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    startPadding: Dp = rememberChildPadding().start,
    endPadding: Dp = rememberChildPadding().end,
    title: String? = null,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    showItemTitle: Boolean = false,
    showIndexOverImage: Boolean = false,
    onMovieSelected: (Movie) -> Unit = { },
    onMovieFocused: (Movie) -> Unit = { },
) {
    // Same requester pair and first-card fallback as MoviesRow, but with no tracker, no Up
    // handling and no trailing card. Focus moves are forwarded through onMovieFocused, so the
    // caller can react as the user browses.
    val (requester, focusRequester) = remember { FocusRequester.createRefs() }

    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike MoviesRow, the title here is a plain Text with no icon and a fixed alpha of 0.9.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .alpha(0.9f)
                    .padding(start = startPadding)
                    .padding(top = 20.dp, bottom = 12.dp),
                style = titleStyle,
            )
        }

        // There is no remembered or hoisted list state, so every new list starts scrolled to the
        // beginning.
        AnimatedContent(movieList, label = "") { movies ->

            LazyRow(
                modifier = Modifier
                    .focusRequester(requester)
                    .focusRestorer(focusRequester),
                contentPadding = PaddingValues(start = startPadding, end = endPadding),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                itemsIndexed(movies, key = { _, it -> it.id }) { index, movie ->
                    MoviesRowItem(
                        index = index,
                        movie = movie,
                        onMovieSelected = onMovieSelected,
                        showItemTitle = showItemTitle,
                        showIndexOverImage = showIndexOverImage,
                        modifier = Modifier
                            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                            .animateItem(),
                        direction = direction,
                        onMovieFocused = onMovieFocused,
                    )
                }
            }
        }
    }
}

/**
 * Riga poster con la stessa geometria delle altre row (`MoviesRowItem`), guidata da un
 * [androidx.compose.foundation.lazy.LazyListState] esterno.
 */
@Composable
fun BrowsePosterRow(
    movieList: List<Movie>,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    modifier: Modifier = Modifier,
    onMovieSelected: (Movie) -> Unit = { },
    onMovieFocused: (Movie) -> Unit = { },
) {
    // Padding comes from rememberChildPadding and cannot be overridden here.
    val padding = rememberChildPadding()
    // Scroll position belongs to the caller through lazyListState, so it survives whatever the
    // caller keeps alive. There is no AnimatedContent or focusRestorer, and the cards use the
    // default Vertical direction.
    LazyRow(
        modifier = modifier.focusGroup(),
        state = lazyListState,
        contentPadding = PaddingValues(start = padding.start, end = padding.end),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        itemsIndexed(movieList, key = { _, m -> m.id }) { index, m ->
            MoviesRowItem(
                index = index,
                movie = m,
                onMovieSelected = onMovieSelected,
                showItemTitle = false,
                showIndexOverImage = false,
                onMovieFocused = onMovieFocused,
            )
        }
    }
}

/**
 * Shared card for all three rows. It keeps its own focus flag, turns focus changes into
 * onMovieFocused calls, and sizes the poster from direction.cardWidth and direction.aspectRatio.
 */
@Composable
internal fun MoviesRowItem(
    index: Int,
    movie: Movie,
    onMovieSelected: (Movie) -> Unit,
    showItemTitle: Boolean,
    showIndexOverImage: Boolean,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    onMovieFocused: (Movie) -> Unit = { },
    audioLabel: String? = null,
) {
    // The focus flag drives the title's alpha and weight. It is remembered per card, so it resets
    // when the card leaves composition.
    var isFocused by remember { mutableStateOf(false) }

    // Long-press su una card → segna come visto/da vedere. Solo le card con id numerico
    // sono segnabili; per le altre il long-press resta inerte.
    val watchedIds = LocalWatchedIds.current
    val markWatched = LocalMarkWatched.current
    val ctx = LocalContext.current
    // "123" becomes 123 and can be toggled; "abc123" becomes null, so onLongClick is null.
    val movieNumericId = movie.id.toLongOrNull()
    // Recomputed from the current watched set on every composition.
    val isWatched = movieNumericId != null && watchedIds.contains(movieNumericId)
    val onToggleWatched: (() -> Unit)? = if (movieNumericId == null) null else {
        {
            // This writes the opposite of the value captured at composition, and the toast text
            // comes from the same captured value. Example: isWatched false calls
            // markWatched(movie, true) and shows "Segnato come visto ✓".
            markWatched(movie, !isWatched)
            android.widget.Toast.makeText(
                ctx,
                if (!isWatched) "Segnato come visto \u2713" else "Rimosso dai visti",
                android.widget.Toast.LENGTH_SHORT,
            ).show()
        }
    }

    // The caller's modifier is chained after onFocusChanged, so requesters such as the first-card
    // or last-clicked one are added below the focus observer.
    MovieCard(
        onClick = { onMovieSelected(movie) },
        onLongClick = onToggleWatched,
        modifier = Modifier
            .onFocusChanged {
                isFocused = it.isFocused

                // Runs only when focus is gained, not when it is lost.
                if (it.isFocused)
                    onMovieFocused(movie)
            }
            .then(modifier),

        title = {
            MoviesRowItemText(
                showItemTitle = showItemTitle,
                isFocused = isFocused,
                movie = movie,
            )
        },

        image = {
            MoviesRowItemImage(
                movie = movie,
                showIndexOverImage = showIndexOverImage,
                index = index,
                modifier = Modifier
                    .width(direction.cardWidth)
                    .aspectRatio(direction.aspectRatio),
            )
        },
        isWatched = isWatched,
        audioLabel = audioLabel
    )
}

/**
 * CenterStart alignment places the rank number at the left edge, centred vertically over the
 * poster.
 */
@Composable
private fun MoviesRowItemImage(
    movie: Movie,
    showIndexOverImage: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.CenterStart
    ) {
        PosterImage(
            movie,
            modifier = modifier
                .fillMaxWidth()
                .drawWithContent {
                    // The tint is drawn after the poster, so it darkens the image by a 10% black
                    // layer, and only when the rank number is shown.
                    drawContent()
                    if (showIndexOverImage) drawRect(Color.Black.copy(alpha = 0.1f))
                }
        )
        // The label is 1-based: index 0 shows "#1".
        if (showIndexOverImage) Text(
            modifier = Modifier.padding(16.dp),
            text = "#${index + 1}",
            style = MaterialTheme.typography.displayLarge.copy(
                shadow = Shadow(offset = Offset(0.5f, 0.5f), blurRadius = 5f), color = Color.White
            ),
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Title under a card. It fades and bolds with focus, and it is capped at two lines.
 */
@Composable
private fun MoviesRowItemText(
    showItemTitle: Boolean,
    isFocused: Boolean,
    movie: Movie,
    modifier: Modifier = Modifier,
) {
    // This returns before any animation state is created, so a hidden title composes nothing.
    if (!showItemTitle) return

    // Animates between 0.7 (unfocused) and 1.0 (focused) each time isFocused flips.
    val alpha by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0.7f,
        label = "title_alpha"
    )

    Text(
        text = movie.name,
        modifier = modifier
            .alpha(alpha) // applica l'alpha animato
            .fillMaxWidth()
            .padding(top = 6.dp),
        style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 12.sp,
            fontWeight = if (isFocused) FontWeight.Bold else FontWeight.SemiBold,
            lineHeight = 15.sp
        ),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Start
    )
}

/**
 * Uppercasing makes every check case-insensitive. The order of the branches decides the label when
 * a title matches more than one.
 */
fun inferAudioLabel(title: String): String? {
    val t = title.uppercase()
    return when {
        "SUB ITA" in t || "SUB-ITA" in t || "SUBITA" in t -> "SUB-ITA"
        // The word boundaries stop partial matches: "ITALIA" does not match, while "FILM [ITA]"
        // gives "ITA".
        Regex("""\bITA\b""").containsMatchIn(t) -> "ITA"
        // Plain substring test with no boundaries, so "JAPAN" also yields "JAP". Titles that match
        // no branch get null and show no badge.
        Regex("""\bENG\b""").containsMatchIn(t) -> "ENG"
        "JAP" in t || "GIAPPONESE" in t -> "JAP"
        else -> null
    }
}

/** Card "Vedi tutto" della riga: stesse proporzioni delle card film + etichetta. */
@Composable
internal fun SeeAllCard(
    direction: ItemDirection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus flag here drives the circle colour and the label alpha. The Surface's own focus
    // styling covers the border, glow and scale.
    var isFocused by remember { mutableStateOf(false) }

    // Colore d'accento di bordo, glow e cerchio quando la card ha il focus.
    val cardAccent = Color(0xFFE50914)

    // Width and aspect ratio come from the same direction as the movie cards, so this card lines
    // up with them. The same onClick is given both to the Surface and to tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(direction.cardWidth)
            .aspectRatio(direction.aspectRatio)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF15161B),
            focusedContainerColor = Color(0xFF1D1F27),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f, pressedScale = 0.96f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
                shape = RoundedCornerShape(10.dp)
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, cardAccent),
                shape = RoundedCornerShape(10.dp)
            )
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = cardAccent,
                elevation = 16.dp
            )
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle turns to the accent colour when focused and stays faint white otherwise.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .background(if (isFocused) cardAccent else Color.White.copy(alpha = 0.10f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White
                )
            }
            Spacer(Modifier.height(10.dp))
            // The label is fully white when focused and 78% white otherwise.
            Text(
                text = "Vedi tutto",
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.78f),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
