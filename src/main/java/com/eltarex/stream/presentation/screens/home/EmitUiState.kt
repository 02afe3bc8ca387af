/*
 * Builds the home screen state by combining several repository flows into one Ready value and
 * forwarding it to the collector. Each source starts with an empty list, so combine can produce a
 * state before every response has arrived. The featured, recent and home-section flows also drive
 * the view model's connection-error flag: it is set false on each item and true when that flow
 * fails. The favourite, hot and like id sets are then used to narrow the recent list.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

// Rebuilds the home state on every refresh trigger; the trigger value itself is not used.
private suspend fun FlowCollector<HomeScreenUiState>.emitUiState(viewModel: HomeScreeViewModel, refreshTick: Long) {
    val repo = viewModel.repo
    // combine accepts at most five flows with a typed lambda, so the three reaction sources are
    // first merged into a Triple and the two section sources into a Pair. A source that fails
    // after its own catch completes, and combine keeps using its last list.
    val uiState = combine(
        repo.getFeaturedMovies()
            .onEach { viewModel._connectionError.value = false }
            .catch { viewModel._connectionError.value = true }
            .onStart { emit(emptyList()) },
        repo.getContinueWatching().onStart { emit(emptyList()) },
        repo.getRecentMovies()
            .onEach { viewModel._connectionError.value = false }
            .catch { viewModel._connectionError.value = true }
            .onStart { emit(emptyList()) },
        combine(
            repo.getFavouriteMovies().onStart { emit(emptyList()) },
            repo.getReactionMovies("hot").onStart { emit(emptyList()) },
            repo.getReactionMovies("like").onStart { emit(emptyList()) },
        ) { favs, hot, like ->
            Triple(
                favs.map { it.id }.toSet().toMutableSet(),
                hot.map { it.id },
                like.map { it.id },
            )
        },
        combine(
            repo.getCategoryRows().onStart { emit(emptyList()) },
            repo.getHomeSections()
                .onEach { viewModel._connectionError.value = false }
                .catch { viewModel._connectionError.value = true }
                .onStart { emit(emptyList()) },
        ) { categoryRows, homeSections ->
            categoryRows to homeSections
        },
    ) { featured, continueWatching, recent, reactions, sections ->
        val (favIds, hotIds, likeIds) = reactions
        val (categoryRows, homeSections) = sections
        // Favourites and hot items are picked from recent uploads only, so ones outside that list
        // are not shown.
        // The connection error stays in viewModel._connectionError; Ready has no field for it.
        HomeScreenUiState.Ready(
            continueWatching = continueWatching,
            recentMovies = recent,
            favourites = recent.filter { it.id in favIds },
            hotMovies = recent.filter { it.id in hotIds },
            featuredMovieList = featured,
            likeMovies = recent.filter { it.id in likeIds },
            categoryRows = categoryRows,
            sections = homeSections,
        )
    }.catch { }
    // Errors from sources without their own catch end the combined flow at the outer catch. No
    // state is emitted for them, and the error flag is not changed.
    emitAll(uiState)
}
