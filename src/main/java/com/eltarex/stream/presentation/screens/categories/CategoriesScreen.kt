package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.PosterImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

internal val BrandRed = Color(0xFFE50914)
internal val TextHi = Color(0xFFF3EFEA)
internal val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val InkAbyss = Color(0xFF0A0809)

/**
 * Browse screen: mode tabs (Film, Serie TV, Anime, Sfoglia), a genre sidebar, a paged grid of the
 * selected genre with a client-side sort, and a header for the focused title. The callers name the
 * starting mode [mode] or [initialMode] and the movie callback [openMovieDetails] or [onMovieClick];
 * [categoryId] preselects a genre; clicking a genre of the TV sidebar also opens it with [openCategory].
 */
@Composable
fun CategoriesScreen(
    mode: BrowseMode = BrowseMode.ALL,
    initialMode: BrowseMode = mode,
    categoryId: String? = null,
    onTopBarVisibilityChange: (Boolean) -> Unit = {},
    openMovieDetails: (Movie) -> Unit = {},
    onMovieClick: (Movie) -> Unit = openMovieDetails,
    openCategory: (String) -> Unit = {},
    openPlatformDetail: (String) -> Unit = {},
    viewModel: CategoriesScreenViewModel = hiltViewModel(),
) {
    var currentMode by rememberSaveable { mutableStateOf(initialMode) }
    LaunchedEffect(currentMode) { viewModel.start(currentMode, categoryId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    var sortMode by rememberSaveable { mutableStateOf(BrowseSortMode.DEFAULT) }
    val movies = remember(state.movies, sortMode) { sortMode.sort(state.movies) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss),
    ) {
        val compact = isMobileDevice() || maxWidth < 620.dp
        if (compact) {
            BrowseImmersiveCompact(
                state = state,
                movies = movies,
                currentMode = currentMode,
                onModeSelected = { currentMode = it },
                onGenreSelected = SelectCategoryFromScreen(viewModel),
                onMovieClick = onMovieClick,
                loadNextPage = LoadNextPageSecond(viewModel),
                onTopBarVisibilityChange = onTopBarVisibilityChange,
            )
        } else {
            BrowseTv(
                state = state,
                movies = movies,
                currentMode = currentMode,
                onModeSelected = { currentMode = it },
                sortMode = sortMode,
                onSortSelected = { sortMode = it },
                onGenreFocused = { SelectCategoryFromSidebar(viewModel)(it.id) },
                onGenreClick = { SelectCategoryFromSidebar(viewModel)(it.id); openCategory(it.id) },
                onMovieClick = onMovieClick,
                onMovieFocused = FocusMovieAction(viewModel),
                loadNextPage = LoadNextPageFirst(viewModel),
                onTopBarVisibilityChange = onTopBarVisibilityChange,
            )
        }
    }
}

@Composable
private fun BrowseTv(
    state: BrowseUiState,
    movies: List<Movie>,
    currentMode: BrowseMode,
    onModeSelected: (BrowseMode) -> Unit,
    sortMode: BrowseSortMode,
    onSortSelected: (BrowseSortMode) -> Unit,
    onGenreFocused: (MovieCategory) -> Unit,
    onGenreClick: (MovieCategory) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onMovieFocused: (Movie) -> Unit,
    loadNextPage: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    val gridState = rememberLazyGridState()
    val columns = state.layout.columns
    LoadMoreEffect(gridState, columns, movies.size, loadNextPage, lead = 3)
    val shouldShowTopBar by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(shouldShowTopBar) { onTopBarVisibilityChange(shouldShowTopBar) }

    Row(modifier = Modifier.fillMaxSize().padding(top = 72.dp)) {
        // ── Genre sidebar ──
        Column(
            modifier = Modifier
                .width(260.dp)
                .fillMaxHeight()
                .padding(start = 32.dp, end = 12.dp),
        ) {
            GenreSidebarTitle(currentMode.title)
            val initialFocus = remember { FocusRequester() }
            val focusIndexState = remember { mutableStateOf(0) }
            focusIndexState.value = state.categories.indexOfFirst { it.id == state.selectedId }.coerceAtLeast(0)
            val itemContent = GenreSidebarItemContent(
                state.categories, state.selectedId, onGenreFocused, initialFocus, focusIndexState, onGenreClick,
            )
            LazyColumn(
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                contentPadding = PaddingValues(bottom = 48.dp),
            ) {
                items(
                    count = state.categories.size,
                    key = { index -> state.categories[index].id },
                    contentType = GenreSidebarContentType(state.categories),
                    itemContent = itemContent,
                )
            }
        }

        // ── Header, tabs and grid ──
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            BrowseImmersiveHeader(
                state = state,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(state.layout.backdropWeight),
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 48.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BrowseModeTabs(currentMode, onModeSelected)
                Spacer(Modifier.weight(1f))
                BrowseSortControl(sortMode, onSortSelected)
            }
            Box(modifier = Modifier.fillMaxWidth().weight(1f - state.layout.backdropWeight)) {
                when {
                    state.loading && movies.isEmpty() -> Loading(modifier = Modifier.fillMaxSize())
                    state.categoriesLoaded && state.categories.isEmpty() -> EmptyBrowse()
                    else -> LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        state = gridState,
                        contentPadding = PaddingValues(start = 8.dp, end = 48.dp, top = 12.dp, bottom = 64.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        items(
                            count = movies.size,
                            key = BrowseGridItemKey({ _, m -> m.id }, movies),
                            contentType = BrowseGridItemContentType(movies),
                        ) { index ->
                            val movie = movies[index]
                            BrowseLandscapeCard(
                                movie = movie,
                                onClick = { onMovieClick(movie) },
                                onFocus = { onMovieFocused(movie) },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BrowseImmersiveCompact(
    state: BrowseUiState,
    movies: List<Movie>,
    currentMode: BrowseMode,
    onModeSelected: (BrowseMode) -> Unit,
    onGenreSelected: (String) -> Unit,
    onMovieClick: (Movie) -> Unit,
    loadNextPage: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    val gridState = rememberLazyGridState()
    val columns = 3
    LoadMoreEffect(gridState, columns, movies.size, loadNextPage, lead = 2)
    val shouldShowTopBar by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(shouldShowTopBar) { onTopBarVisibilityChange(shouldShowTopBar) }

    Column(modifier = Modifier.fillMaxSize().padding(top = 16.dp)) {
        GenreSidebarTitle(currentMode.title)
        BrowseModeTabs(currentMode, onModeSelected, modifier = Modifier.padding(horizontal = 12.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(
                count = state.categories.size,
                key = { index -> state.categories[index].id },
            ) { index ->
                GenreChip(index, state.categories, state.selectedId.orEmpty(), onGenreSelected)
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            state = gridState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item(key = "header", span = { GridItemSpan(maxLineSpan) }) {
                val selectedName = state.categories.firstOrNull { it.id == state.selectedId }?.name
                CompactHero(
                    title = selectedName,
                    total = state.total,
                    focused = state.focused,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            items(
                count = movies.size,
                key = { index -> movies[index].id },
            ) { index ->
                val movie = movies[index]
                CompactPosterCard(movie = movie, onClick = { onMovieClick(movie) })
            }
        }
    }
}

/** Asks for the next page when the last visible grid item comes within [lead] rows of the end. */
@Composable
private fun LoadMoreEffect(gridState: LazyGridState, columns: Int, count: Int, loadNextPage: () -> Unit, lead: Int) {
    val countState = rememberUpdatedState(count)
    val loadMoreState = rememberUpdatedState(loadNextPage)
    LaunchedEffect(gridState, columns) {
        val lastVisible = snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        if (lead == 3) {
            lastVisible.collect(BrowseGridLoadMoreCollector<Movie>(columns, countState, loadMoreState))
        } else {
            lastVisible.collect(BrowseImmersiveCompactLoadMoreCollector<Movie>(columns, countState, loadMoreState))
        }
    }
}

/** Backdrop of the focused title with its name, over the selected genre and its count. */
@Composable
private fun BrowseImmersiveHeader(state: BrowseUiState, modifier: Modifier = Modifier) {
    val focused = state.focused
    Box(modifier = modifier) {
        val backdrop = focused?.backdropUri?.takeIf { it.isNotBlank() } ?: focused?.posterUri
        if (!backdrop.isNullOrBlank()) {
            AsyncImage(
                model = backdrop,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to InkAbyss,
                        0.55f to InkAbyss.copy(alpha = 0.6f),
                        1f to Color.Transparent,
                    ),
                ),
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(0.6f to Color.Transparent, 1f to InkAbyss)),
        )
        val selectedName = state.categories.firstOrNull { it.id == state.selectedId }?.name
        CompactHero(
            title = selectedName,
            total = state.total,
            focused = focused,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 8.dp, bottom = 8.dp),
        )
    }
}

/** Selected genre, its title count and the focused title's name. */
@Composable
internal fun CompactHero(title: String?, total: Int, focused: Movie?, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (title != null) {
            Text(
                text = title.uppercase(),
                color = BrandRed,
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp,
            )
        }
        if (focused != null) {
            Text(
                text = focused.name,
                color = TextHi,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (total > 0) {
            Text(text = "$total titoli", color = TextMid, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/** Mode tabs; picking another mode reloads its genres. */
@Composable
private fun BrowseModeTabs(
    currentMode: BrowseMode,
    onModeSelected: (BrowseMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        BrowseMode.entries.forEach { m ->
            PillButton(label = m.title, selected = m == currentMode, onClick = { onModeSelected(m) })
        }
    }
}

/** Sort options of the loaded titles. */
@Composable
private fun BrowseSortControl(sortMode: BrowseSortMode, onSortSelected: (BrowseSortMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        BrowseSortMode.entries.forEach { mode ->
            PillButton(label = mode.label, selected = mode == sortMode, onClick = { onSortSelected(mode) })
        }
    }
}

@Composable
private fun PillButton(label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Color.White.copy(alpha = 0.12f) else Color.Transparent,
            contentColor = if (selected) BrandRed else TextHi,
            focusedContainerColor = Color.White.copy(alpha = 0.2f),
            focusedContentColor = Color.White,
        ),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}

/** One genre of the sidebar: focusing it selects it; [onClick] is for OK or a tap. */
@Composable
internal fun GenreItem(
    category: MovieCategory,
    selected: Boolean,
    onFocus: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { if (it.isFocused) onFocus() }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Color.White.copy(alpha = 0.08f) else Color.Transparent,
            contentColor = if (selected) Color.White else TextMid,
            focusedContainerColor = Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, BrandRed), shape = RoundedCornerShape(8.dp)),
        ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = category.name,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (category.itemsCount > 0) {
                Text(text = "${category.itemsCount}", color = TextMid, fontSize = 12.sp)
            }
        }
    }
}

/** Landscape card of the TV grid: the backdrop (the poster when there is none) and the title. */
@Composable
internal fun BrowseLandscapeCard(movie: Movie, onClick: () -> Unit, onFocus: () -> Unit) {
    MovieCard(
        onClick = onClick,
        modifier = Modifier.onFocusChanged { if (it.isFocused) onFocus() },
        audioLabel = movie.audioLabel,
        title = {
            Text(
                text = movie.name,
                modifier = Modifier.padding(top = 6.dp),
                color = TextHi,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
    ) {
        AsyncImage(
            model = movie.backdropUri.takeIf { it.isNotBlank() } ?: movie.posterUri,
            contentDescription = movie.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
    }
}

/** Poster card of the compact grid. */
@Composable
internal fun CompactPosterCard(movie: Movie, onClick: () -> Unit) {
    MovieCard(onClick = onClick, audioLabel = movie.audioLabel) {
        PosterImage(movie, modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f))
    }
}

@Composable
private fun EmptyBrowse() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = "Nessuna categoria disponibile", color = TextMid, fontSize = 15.sp)
    }
}
