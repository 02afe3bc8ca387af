/*
 * Models the three states of the category movie list screen: still loading, failed, or done with
 * the loaded category details.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategoryDetails

sealed interface CategoryMovieListScreenUiState {
    object Loading : CategoryMovieListScreenUiState
    object Error : CategoryMovieListScreenUiState
    data class Done(
        val movieCategoryDetails: MovieCategoryDetails,
    ) : CategoryMovieListScreenUiState
}
