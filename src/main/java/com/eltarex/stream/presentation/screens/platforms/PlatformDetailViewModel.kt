/*
 * Loads one platform's detail from the API and exposes it as a single immutable State that the UI
 * collects. The caller passes a slug to load, which launches a coroutine that sets loading,
 * fetches one page of up to 200 items and maps each item into a Movie. On success the whole state
 * is replaced with the platform fields and that list. On failure the error is logged and only the
 * loading flag is cleared, so earlier data stays visible.
 */
package com.eltarex.stream.presentation.screens.platforms

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlatformDetailViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * The defaults describe an empty, idle screen; total is copied from the response rather than
     * counted from movies.
     */
    data class State(
        val name: String? = null,
        val color: String? = null,
        val logo: String? = null,
        val logoSvg: String? = null,
        val domain: String? = null,
        val total: Int = 0,
        val movies: List<Movie> = emptyList(),
        val loading: Boolean = false,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun load(slug: String) {
        viewModelScope.launch {
            // Copying keeps the previously loaded fields on screen while the request runs.
            _state.value = _state.value.copy(loading = true)
            // Request up to 200 items in a single page
            runCatching { api.getPlatformDetail(slug = slug, perPage = 200) }
                .onSuccess { dto ->
                    val mapped = dto.items.map { m ->
                        Movie(
                            id = m.id.toString(),
                            videoUri = "",
                            null,
                            posterUri = m.posterUrl ?: "",
                            name = m.title,
                            backdropUri = m.backdropUrl ?: "",
                            description = m.overview ?: m.categoryName ?: "",
                            tmdbLogoUrl = m.tmdbLogoUrl ?: "",
                        )
                    }
                    // Missing image URLs become empty strings, and the description falls back from
                    // overview to category name. The state is built fresh rather than copied, so
                    // every field comes from this response alone and loading ends as false.
                    _state.value = State(
                        name = dto.name,
                        color = dto.color,
                        logo = dto.logo,
                        logoSvg = dto.logoSvg,
                        domain = dto.domain,
                        total = dto.total,
                        movies = mapped,
                        loading = false,
                    )
                }
                .onFailure {
                    Log.w("PlatformDetailVM", "load failed: ${it.message}")
                    _state.value = _state.value.copy(loading = false)
                }
        }
    }
}
