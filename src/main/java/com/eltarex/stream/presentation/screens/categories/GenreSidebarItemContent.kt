package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.entities.MovieCategory

/** Row content for the genre sidebar list; the row at the stored focus index gets [initialFocus]. */
internal fun GenreSidebarItemContent(
    items: List<MovieCategory>,
    selectedId: String?,
    onGenreFocused: (MovieCategory) -> Unit,
    initialFocus: FocusRequester,
    focusIndexState: MutableState<Int>,
    onGenreClick: (MovieCategory) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val category = items[index]
    val selected = category.id == selectedId
    GenreItem(
        category,
        selected,
        { onGenreFocused(category) },
        if (index == focusIndexState.value) Modifier.focusRequester(initialFocus) else Modifier,
        { onGenreClick(category) },
    )
}
