/*
 * Drives a browse screen in three steps: start picks a mode, fetches the category list once and
 * narrows it to that mode, then selects a starting category. selectCategory resets the paging
 * fields and calls loadNextPage, which appends one page at a time to the movie list held in the
 * shared state flow. loadNextPage does nothing until a category is selected, so start or
 * selectCategory must run first. The two job fields let a new mode or category cancel work in
 * flight. Each coroutine also rechecks the mode or the selected id before writing, so stale
 * results are dropped.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.repositories.BrowseLayout
import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoriesScreenViewModel @Inject constructor(
    private val repository: MovieRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BrowseUiState())
    val state: StateFlow<BrowseUiState> = _state.asStateFlow()

    /**
     * currentMode stays null until the first start call, so that call always goes ahead.
     */
    private var pageJob: Job? = null
    private var currentMode: BrowseMode? = null
    private var categoriesJob: Job? = null

    /** Loads the categories for [mode] (an empty list if the call fails) and preselects
     *  [initialCategoryId] when present, else the first. */
    fun start(mode: BrowseMode, initialCategoryId: String? = null) {
        // Calling start again with the same mode keeps the loaded categories and paging, for
        // example after the screen is recreated.
        if (mode == currentMode) return
        currentMode = mode
        pageJob?.cancel()
        categoriesJob?.cancel()
        _state.value = BrowseUiState()
        categoriesJob = viewModelScope.launch {
            // Only TV passes a type to the category query; every other mode asks with null.
            val tmdbType = if (mode == BrowseMode.TV) mode.tmdbType else null
            val (all, layout) = runCatching { repository.getMovieCategories(tmdbType).first() }
                .getOrElse { emptyList<MovieCategory>() to BrowseLayout() }
            // runCatching also catches the cancel of a replaced mode's job, so check the mode.
            if (mode != currentMode) return@launch
            // If the mode filter leaves nothing, fall back to a looser name-based filter.
            var cats = filterForMode(all, mode)
            // Fallback example: a category named "Action" with moviesCount 0 and itemsCount 5
            // fails the MOVIES filter but passes here, because this branch only needs items and no
            // anime or serie hint in the name.
            if (cats.isEmpty()) {
                cats = when (mode) {
                    BrowseMode.MOVIES -> all.filter { it.itemsCount > 0 && !it.isAnime && !it.isSerie }
                    BrowseMode.TV -> all.filter { it.itemsCount > 0 && !it.isAnime }
                    BrowseMode.ANIME -> all.filter { it.itemsCount > 0 && it.isAnime }
                    BrowseMode.ALL -> all.filter { it.itemsCount > 0 }
                }
            }

            _state.update { it.copy(categories = cats, categoriesLoaded = true, layout = layout) }
            // The requested id wins only if it survived filtering. Otherwise the first category is
            // used, and an empty list selects nothing and loads no page.
            val first = initialCategoryId?.takeIf { id -> cats.any { it.id == id } }
                ?: cats.firstOrNull()?.id
            first?.let { selectCategory(it) }
        }
    }

    /** Keeps the non-empty categories that belong to [mode], using the item counts and name hints. */
    private fun filterForMode(all: List<MovieCategory>, mode: BrowseMode): List<MovieCategory> {
        val usable = all.filter { it.itemsCount > 0 }
        return when (mode) {
            BrowseMode.MOVIES -> usable.filter { it.moviesCount > 0 && !it.isAnime && !it.isSerie }
            BrowseMode.TV -> usable.filter { !it.isAnime && (it.seriesCount > 0 || it.isSerie) }
            BrowseMode.ANIME -> usable.filter { it.isAnime }
            BrowseMode.ALL -> usable
        }
    }

    /** Switches to [categoryId]: resets the page and fetches page 1. */
    fun selectCategory(categoryId: String) {
        // Reselecting the current category is ignored, so the pages already loaded are not thrown
        // away.
        if (_state.value.selectedId == categoryId) return
        pageJob?.cancel()
        _state.update {
            it.copy(
                selectedId = categoryId,
                movies = emptyList(),
                page = 0,
                lastPage = 1,
                total = 0,
                focused = null,
                loading = true,
                loadingMore = false,
            )
        }
        loadNextPage()
    }

    /** Fetches the next page of the current category (no-op when loading or exhausted). */
    fun loadNextPage() {
        val s = _state.value
        val categoryId = s.selectedId ?: return
        // While a fetch is marked as running, a second call is refused, so the same page is not
        // requested twice.
        if (s.loadingMore) return
        // Page 0 means nothing is loaded yet, so the default lastPage of 1 is not checked. With
        // page 3 and lastPage 3, the list is exhausted.
        if (s.page > 0 && s.page >= s.lastPage) return
        pageJob = viewModelScope.launch {
            _state.update { it.copy(loadingMore = true) }
            // The page number comes from the snapshot taken before launching, not from the state
            // at completion.
            val nextPage = s.page + 1
            val result = runCatching {
                repository.getCategoryPage(categoryId, nextPage, type = currentMode?.tmdbType)
            }.getOrNull()
            _state.update { st ->
                if (st.selectedId != categoryId) return@update st // category changed meanwhile
                // On failure, page is left unchanged and the flags are cleared, so the next call
                // asks for the same page again.
                if (result == null) {
                    st.copy(loading = false, loadingMore = false)
                } else {
                    // An existing focus is kept; only when nothing is focused does the first title
                    // of this page become focused.
                    st.copy(
                        movies = st.movies + result.movies,
                        page = result.currentPage,
                        lastPage = result.lastPage,
                        total = result.total,
                        focused = st.focused ?: result.movies.firstOrNull(),
                        loading = false,
                        loadingMore = false,
                    )
                }
            }
        }
    }

    fun onFocusMovie(movie: Movie) {
        // The state is written only when the id differs, so refocusing the same title emits
        // nothing.
        if (_state.value.focused?.id != movie.id) _state.update { it.copy(focused = movie) }
    }

    fun selectedCategoryName(): String? =
        _state.value.let { st -> st.categories.firstOrNull { it.id == st.selectedId }?.name }
}

/**
 * Name hints are case-insensitive substring checks, so "Series" matches isSerie and "Anime Movies"
 * matches isAnime.
 */
private val MovieCategory.isAnime: Boolean
    get() = name.contains("anime", ignoreCase = true)

private val MovieCategory.isSerie: Boolean
    get() = name.contains("serie", ignoreCase = true)
