/*
 * Shows every title of one category. The screen collects the view model's UI state with lifecycle
 * awareness and renders a loading indicator, an error, or the category name above a poster grid.
 * The system back press goes to onBack, and choosing a poster passes that movie to
 * onMovieSelected. The object only holds the name of the route argument that carries the category
 * id.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.MoviesRowItem

object CategoryMovieListScreen {
    const val CategoryIdBundleKey = "categoryId"
}

/**
 * Every title of one category (the id comes from the route's [CategoryMovieListScreen.CategoryIdBundleKey])
 * in a poster grid under the category name.
 */
@Composable
fun CategoryMovieListScreen(
    onBack: () -> Unit,
    onMovieSelected: (Movie) -> Unit,
    viewModel: CategoryMovieListScreenViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // While this screen is composed, the system back press calls onBack instead of the default
    // handling.
    BackHandler(onBack = onBack)

    // A fixed dark backdrop fills the screen behind all three states, so loading and error views
    // share the same background.
    Box(modifier = Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color(0xFF0A0809))) {
        when (val s = uiState) {
            is CategoryMovieListScreenUiState.Loading -> Loading(modifier = Modifier.fillMaxSize())
            is CategoryMovieListScreenUiState.Error -> Error(modifier = Modifier.align(Alignment.Center))
            is CategoryMovieListScreenUiState.Done -> Column(modifier = Modifier.fillMaxSize()) {
                // The heading uses the category name from the loaded details and shares the grid's
                // 56 dp start inset, so the title lines up with the first column.
                Text(
                    text = s.movieCategoryDetails.name,
                    color = TextHi,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 56.dp, top = 40.dp, bottom = 16.dp),
                )
                // Adaptive cells fit as many columns as the width allows, each at least one
                // vertical card wide, so the column count changes with screen size.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(ItemDirection.Vertical.cardWidth),
                    contentPadding = PaddingValues(start = 56.dp, end = 56.dp, bottom = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Keying items by movie id lets the grid keep item state and focus when the
                    // list changes. Duplicate ids would make the lazy grid throw, so ids in one
                    // category must be unique.
                    itemsIndexed(s.movieCategoryDetails.movies, key = { _, m -> m.id }) { index, movie ->
                        MoviesRowItem(
                            index = index,
                            movie = movie,
                            onMovieSelected = onMovieSelected,
                            showItemTitle = true,
                            showIndexOverImage = false,
                        )
                    }
                }
            }
        }
    }
}
