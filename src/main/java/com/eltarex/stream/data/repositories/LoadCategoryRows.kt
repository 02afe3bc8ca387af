package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.CategoryDto
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Charge les catégories en parallèle, au plus 5 à la fois;
 * les catégories vides ou en échec sont ignorées.
 */
internal suspend fun MovieRepositoryImpl.loadCategoryRows(
    categories: List<CategoryDto>
): List<Pair<String, List<Movie>>> = coroutineScope {
    // At most five detail requests run at once. The other categories wait for a permit.
    val semaphore = Semaphore(5)
    // Results are awaited in the list's order, so the rows keep the input category order.
    categories.map { cat ->
        async {
            semaphore.withPermit {
                // A failed request becomes null rather than failing the whole scope, so the other
                // categories still load.
                runCatching {
                    val detail = api.getCategoryDetail(cat.id, perPage = 30)
                    cat.name to detail.items.toMovieList()
                }.getOrNull()?.takeIf { it.second.isNotEmpty() }
            }
        }
    }.mapNotNull { it.await() }
}
