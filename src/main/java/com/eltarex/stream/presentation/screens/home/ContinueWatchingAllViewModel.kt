/*
 * Holds the list behind the full continue-watching screen, exposed as read-only StateFlows. A
 * fetch starts on creation, and refresh repeats it on demand.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContinueWatchingAllViewModel @Inject constructor(
    private val repo: MovieRepository
) : ViewModel() {

    private val _items = MutableStateFlow<List<Movie>>(emptyList())
    val items: StateFlow<List<Movie>> = _items.asStateFlow()

    /**
     * Starts true so the screen shows loading before the first fetch finishes.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        refresh()
    }

    /**
     * Each call launches its own coroutine, so overlapping refreshes both write and the one that
     * finishes last sets items.
     */
    fun refresh() {
        viewModelScope.launch {
            _loading.value = true
            val list = repo.fetchContinueWatchingPage(100)
            _items.value = list
            // Cleared only after items is set, so the list is not shown empty while loading reads
            // false.
            _loading.value = false
        }
    }
}
