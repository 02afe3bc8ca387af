/*
 * Drives a section screen: load(slug) fetches that section from MovieRepository and publishes
 * Loading, then Ready, through uiState, with a title and "new items" label chosen per slug. The
 * same slug also feeds continueWatching, which keeps only the repository's continue-watching items
 * whose section matches it. Neither flow moves past its initial value until load is called.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SectionViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<SectionUiState>(SectionUiState.Loading)
    val uiState: StateFlow<SectionUiState> = _uiState.asStateFlow()

    /**
     * Latest requested slug, set before the fetch starts, so repeat calls can be skipped and stale
     * results dropped.
     */
    private var currentSlug: String? = null

    // ── Continua a guardare filtrata per sezione ──────────────────────────────
    private val _slug = MutableStateFlow<String?>(null)

    /**
     * Emits nothing until load sets a slug. On a slug change, flatMapLatest drops the previous
     * section's repository subscription. Collection stays alive 5 seconds after the last
     * subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val continueWatching: StateFlow<List<Movie>> = _slug
        .filterNotNull()
        .flatMapLatest { slug ->
            repository.getContinueWatching().map { items ->
                items.filter { it.section == slug }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun load(slug: String) {
        _slug.value = slug  // aggiorna il flow della continua filtrata
        // Only a finished load of the same slug is skipped; a repeat call while still Loading
        // starts a second fetch.
        if (slug == currentSlug && _uiState.value is SectionUiState.Ready) return
        currentSlug = slug
        viewModelScope.launch {
            _uiState.value = SectionUiState.Loading

            // Destructures the result into three parts in the order recent, category rows, sections.
            val (recent, categoryRows, sections) = repository.getSection(slug)
            // Discards results superseded by a newer load, e.g. load("tv") then load("anime")
            // before tv returns: the tv coroutine sees "anime" and exits.
            if (slug != currentSlug) return@launch

            // Unknown slugs are capitalised, e.g. "horror" becomes "Horror".
            val sectionTitle = when (slug) {
                "movies" -> "Film"
                "tv"     -> "Serie TV"
                "kids"   -> "Kids"
                "anime"  -> "Anime"
                else     -> slug.replaceFirstChar { it.uppercase() }
            }

            val recentLabel = when (slug) {
                "movies" -> "Nuovi Film inseriti"
                "tv"     -> "Nuove Serie TV inserite"
                "kids"   -> "Nuovi Cartoni inseriti"
                "anime"  -> "Nuovi Anime inseriti"
                else     -> "Nuovi inseriti"
            }

            _uiState.value = SectionUiState.Ready(
                title        = sectionTitle,
                recentLabel  = recentLabel,
                recent       = recent,
                categoryRows = categoryRows,
                sections     = sections
            )
        }
    }
}
