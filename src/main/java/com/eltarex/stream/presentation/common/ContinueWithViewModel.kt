/*
 * Loads continuation paths for one VOD id from the API and exposes the latest result as a
 * read-only StateFlow, which starts as null.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.ContinuePathsDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContinueWithViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {
    private val _state = MutableStateFlow<ContinuePathsDto?>(null)
    val state: StateFlow<ContinuePathsDto?> = _state.asStateFlow()

    fun load(vodId: Long) {
        viewModelScope.launch {
            // A failed request sets state back to null instead of keeping the previous result.
            // Earlier calls are not cancelled, so when loads overlap, the one that finishes last
            // sets state.
            runCatching { api.getContinuePaths(vodId) }
                .onSuccess { _state.value = it }
                .onFailure { _state.value = null }
        }
    }
}
