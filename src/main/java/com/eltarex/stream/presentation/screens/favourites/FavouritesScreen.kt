/*
 * Shows the favourites from FavouriteScreenViewModel in an adaptive poster grid, narrowed by the
 * filter chips, and keeps the app's top bar in step with the grid's scroll. Favourites and the
 * chip selection come from two view-model flows. The chip row writes a new selection back through
 * updateSelectedFilterList, which comes back in through the selection flow and refilters the grid.
 * A clicked card reports only the movie id. An empty result, whether there are no favourites or
 * the filter keeps none, shows a centred message instead of the grid.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.MoviesRowItem

/**
 * The user's favourites in a poster grid under the filter chips; a title is reported by its id.
 */
@Composable
fun FavouritesScreen(
    onMovieClick: (String) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
    viewModel: FavouriteScreenViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least started. Favourites start as
    // an empty list until the repository first emits.
    val favourites by viewModel.favourites.collectAsStateWithLifecycle()
    val selectedFilterList by viewModel.selectedFilterList.collectAsStateWithLifecycle()
    // The filter is recomputed only when the favourites or the selection change, not on every
    // recomposition. For example, with [TvShows] checked and three favourites of which one is a
    // series, one card is shown; with nothing checked, all three are shown.
    val shown = remember(favourites, selectedFilterList) { selectedFilterList.apply(favourites) }

    val gridState = rememberLazyGridState()
    // derivedStateOf makes this state change only when the first visible index crosses zero, not
    // on every scroll pixel, so the effect below restarts only on a real change.
    val shouldShowTopBar by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    // Reports the initial value on first composition, then every flip between "at the first row"
    // and "scrolled down".
    LaunchedEffect(shouldShowTopBar) { onTopBarVisibilityChange(shouldShowTopBar) }
    // Keyed on the flag, so the grid scrolls back to the top only when the top bar turns visible
    // (or starts visible), not while it stays visible.
    LaunchedEffect(topBarVisible) {
        if (topBarVisible) gridState.animateScrollToItem(0)
    }

    // The fixed 56 dp side padding matches the home banner inset, and 72 dp at the top leaves room
    // for the top bar.
    Column(modifier = Modifier.fillMaxSize().padding(start = 56.dp, end = 56.dp, top = 72.dp)) {
        Text(
            text = stringResource(R.string.nav_favourites),
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // Every FilterCondition entry is offered in enum order. The current selection comes back
        // from the view model after each update, so the chips show exactly what the grid was
        // filtered with.
        MovieFilterChipRow(
            filterList = FilterList(FilterCondition.entries),
            selectedFilterList = selectedFilterList,
            onSelectedFilterListUpdated = viewModel::updateSelectedFilterList,
        )
        // The same message covers both an empty favourites list and a filter that matches nothing.
        if (shown.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.favorites_empty_title),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = stringResource(R.string.favorites_empty_subtitle),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
            }
        } else {
            // Adaptive columns fit as many cells of at least the vertical card width as the row
            // allows, so the column count follows the screen width.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(ItemDirection.Vertical.cardWidth),
                state = gridState,
                contentPadding = PaddingValues(top = 8.dp, bottom = 64.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Keys are the movie ids, so ids must be unique in the list, because lazy grids
                // reject duplicate keys. Keying by id keeps focus and item state attached to a
                // title when the filter changes.
                itemsIndexed(shown, key = { _, m -> m.id }) { index, movie ->
                    MoviesRowItem(
                        index = index,
                        movie = movie,
                        onMovieSelected = { onMovieClick(it.id) },
                        showItemTitle = true,
                        showIndexOverImage = false,
                    )
                }
            }
        }
    }
}
