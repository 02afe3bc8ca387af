package com.eltarex.stream.presentation.screens.favourites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The favourites flow stays subscribed for 5 s after the last collector leaves, so a rotation or a
 * short trip away does not restart the repository query.
 */
@HiltViewModel
class FavouriteScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
) : ViewModel() {

    /** The user's favourites as the repository reports them; empty until it first emits. */
    val favourites: StateFlow<List<Movie>> = movieRepository.getFavouriteMovies()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The filter chips checked by the user; none checked keeps every favourite. */
    private val _selectedFilterList = MutableStateFlow(FilterList())
    val selectedFilterList: StateFlow<FilterList> = _selectedFilterList.asStateFlow()

    /**
     * Replaces the selection outright with no merge, so the caller must pass every condition that
     * should stay checked.
     */
    fun updateSelectedFilterList(filterList: FilterList) {
        _selectedFilterList.value = filterList
    }

    /**
     * Runs once per view model instance, not on every visit to the screen. The favourites flow
     * above does not wait for this refresh.
     */
    init {
        // A failed refresh is swallowed; the list keeps whatever the repository already holds.
        viewModelScope.launch { runCatching { movieRepository.refreshFavourites() } }
    }
}
