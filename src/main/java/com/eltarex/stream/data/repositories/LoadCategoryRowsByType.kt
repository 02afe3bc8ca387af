/*
 * Fetches up to 30 movies for each category of the given type, with at most five requests running
 * at once, and returns name-to-movies pairs in the input order.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.CategoryDto
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun MovieRepositoryImpl.loadCategoryRowsByType(
    categories: List<CategoryDto>,
    type: String
): List<Pair<String, List<Movie>>> = coroutineScope {
    val semaphore = Semaphore(5)
    categories.map { cat ->
        async {
            semaphore.withPermit {
                // A failed request or an empty movie list gives null, which mapNotNull drops so
                // that one category cannot fail the whole load.
                runCatching {
                    val detail = api.getCategoryDetail(cat.id, perPage = 30, type = type)
                    cat.name to detail.items.toMovieList()
                }.getOrNull()?.takeIf { it.second.isNotEmpty() }
            }
        }
    }.mapNotNull { it.await() }
}
