/*
 * Requests eight backdrops for an optional type and platform filter and exposes them in random
 * order as a StateFlow. A call whose filters match the previous call returns without fetching. A
 * failed request empties the list.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.BackdropDto

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BackdropSlideshowViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _backdrops = MutableStateFlow<List<BackdropDto>>(emptyList())
    val backdrops: StateFlow<List<BackdropDto>> = _backdrops.asStateFlow()

    /**
     * Every real key starts with "t=", so it can never equal this value, and the first call to
     * load always fetches.
     */
    private var lastLoadedKey: String = "__UNINIT__"

    fun load(type: String? = null, platform: String? = null) {
        // Re-fetch only when filters change.
        val key = "t=${type ?: "_"}|p=${platform ?: "_"}"
        if (key == lastLoadedKey) return
        lastLoadedKey = key
        viewModelScope.launch {
            // shuffled() gives a new random order each time a fetch succeeds.
            runCatching { api.getBackdrops(count = 8, type = type, platform = platform) }
                .onSuccess { resp -> _backdrops.value = resp.data.shuffled() }
                .onFailure { _backdrops.value = emptyList() }
        }
    }
}
