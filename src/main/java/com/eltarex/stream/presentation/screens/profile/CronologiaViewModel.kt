/*
 * Keeps the view history and a loading flag as read-only flows for the screen, and loads them on
 * construction. Delete and clear-all change the shown list at once, then call the repository and
 * replace the list with a fresh fetch, so the fetched list wins.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.repositories.MovieRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CronologiaViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    private val _history = MutableStateFlow<List<ViewHistoryItemDto>>(emptyList())
    val history: StateFlow<List<ViewHistoryItemDto>> = _history.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Only refresh sets the loading flag; delete and clear-all leave it as it is.
            _loading.value = true
            _history.value = repo.getViewHistory(100)
            _loading.value = false
        }
    }

    fun delete(vodId: Long) {
        val prev = _history.value
        // Drops every entry with that id, duplicates included; an unknown id leaves the list
        // unchanged.
        _history.value = prev.filterNot { it.vodItemId == vodId }
        viewModelScope.launch {
            runCatching { repo.deleteViewHistory(vodId) }
            // Reload from the server whether or not the delete succeeded
            _history.value = repo.getViewHistory(100)
        }
    }

    fun clearAll() {
        _history.value = emptyList()
        viewModelScope.launch {
            runCatching { repo.clearViewHistory() }
            _history.value = repo.getViewHistory(100)
        }
    }
}
