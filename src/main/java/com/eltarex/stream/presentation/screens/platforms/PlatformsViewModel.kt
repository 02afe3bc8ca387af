package com.eltarex.stream.presentation.screens.platforms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.PlatformDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Streaming platforms for the platforms grid and the home row. Loads once when created; load()
 * is the retry.
 */
@HiltViewModel
class PlatformsViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * Empty until the first successful load; a later failure never clears it.
     */
    private val _platforms = MutableStateFlow<List<PlatformDto>>(emptyList())
    val platforms: StateFlow<List<PlatformDto>> = _platforms.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** Null unless the last load failed. */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Both are set before launching, so a retry shows loading and clears the old error at
        // once.
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            // A failure keeps the platforms already shown and only reports the error.
            runCatching { api.getPlatforms() }
                .onSuccess { _platforms.value = it.data }
                .onFailure { _error.value = it.message ?: "errore" }
            // Reached after success and failure alike, since runCatching catches what getPlatforms
            // throws.
            _loading.value = false
        }
    }
}
