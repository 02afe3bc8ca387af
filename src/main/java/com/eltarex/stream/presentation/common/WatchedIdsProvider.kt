package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.eltarex.stream.data.entities.Movie

/**
 * Disponibiliza o conjunto de IDs assistidos pra qualquer composable
 * dentro da árvore. Filhos podem consumir via `LocalWatchedIds.current`.
 */
val LocalWatchedIds = compositionLocalOf<Set<Long>> { emptySet() }

/** Função que marca/desmarca um filme como assistido. */
val LocalMarkWatched = compositionLocalOf<(Movie, Boolean) -> Unit> { { _, _ -> } }

/** Função que marca/desmarca um episódio como assistido. */
val LocalMarkEpisodeWatched = compositionLocalOf<(String, Int, Boolean) -> Unit> { { _, _, _ -> } }

/**
 * Wraps content so any descendant can read the watched set and the two mark actions without taking
 * the ViewModel as a parameter.
 */
@Composable
fun WatchedIdsProvider(
    model: WatchedIdsViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and the set is empty until the
    // repository first emits.
    val ids by model.watchedIds.collectAsStateWithLifecycle()
    // remember(model) keeps the same lambda instances across recompositions, so readers of the
    // mark locals are not invalidated each time the watched set changes.
    CompositionLocalProvider(
        LocalWatchedIds provides ids,
        LocalMarkWatched provides remember(model) { { m, w -> model.markWatched(m, w) } },
        LocalMarkEpisodeWatched provides remember(model) { { s, e, w -> model.markEpisodeWatched(s, e, w) } },
    ) { content() }
}
