package com.eltarex.stream.presentation.screens.categories

object CategoryMovieListScreen {
    /**
     * Key under which the category id is passed to this screen.
     */
    const val CategoryIdBundleKey = "categoryId"
}
