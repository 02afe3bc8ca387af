package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.HomeSectionDto
import com.eltarex.stream.data.entities.Movie
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    internal val api: EltarexApi
) : MovieRepository {

    override fun getRecentMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

    override fun getHomeSections(): Flow<List<HomeSection>> = flow {
        emit(home().sections.map { it.toHomeSection() })
    }

    /**
     * A missing layout falls back to "poster"; missing items become an empty movie list.
     */
    private fun HomeSectionDto.toHomeSection() = HomeSection(
        id         = id,
        type       = type,
        variant    = variant,
        title      = title,
        layout     = layout ?: "poster",
        sourceKind = sourceKind,
        movies     = (items ?: emptyList()).toMovieList(),
        bannerUrl  = banner?.imageUrl,
        bannerLink = banner?.link,
        bannerCta  = banner?.cta
    )

    @Volatile
    private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    @Volatile
    private var categoryRowsCachedAt: Long = 0L
    // Cache per tipo, senza scadenza.
    private val categoryRowsByTypeCache = ConcurrentHashMap<String, List<Pair<String, List<Movie>>>>()
    private val typeListTtlMs: Long

    override fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>> = flow {
        val cached = categoryRowsCache
        // A hit needs both a non-null list and an age under typeListTtlMs; since
        // categoryRowsCachedAt starts at 0, the first collection fetches unless the TTL exceeds
        // the current epoch time.
        if (System.currentTimeMillis() - categoryRowsCachedAt < typeListTtlMs && cached != null) {
            emit(cached); return@flow
        }
        // Any failure here is treated as "no categories", so the flow emits an empty list instead
        // of throwing.
        val categories = try {
            api.getCategories().data
        } catch (e: Throwable) {
            emptyList()
        }
        // An empty result is emitted but never cached, so the next collection calls the API again.
        if (categories.isEmpty()) {
            emit(emptyList()); return@flow
        }
        // coroutineScope ties the per-category work to this flow: it completes only when every
        // child does and is cancelled with the collector.
        val rows = coroutineScope { categories.buildCategoryRows(repo = this@MovieRepositoryImpl) }
        Log.d("MugiRepo", "getCategoryRows: ${rows.size} righe caricate con contenuti")
        // Rows are stored before the timestamp, so a reader that sees a fresh timestamp also finds
        // rows set.
        categoryRowsCache = rows
        categoryRowsCachedAt = System.currentTimeMillis()
        emit(rows)
    }

    /**
     * Endpoint unificato per le pagine sezione: restituisce recenti, righe
     * categoria (solo quelle non vuote) e sezioni curate. In caso di errore
     * restituisce tre liste vuote.
     */
    override suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>> {
        val dto = try {
            api.getSection(slug)
        } catch (e: Throwable) {
            Log.w("MugiRepo", "getSection($slug) failed: ${e.message}")
            return Triple(emptyList(), emptyList(), emptyList())
        }
        val recent = dto.recent.toMovieList()
        val rows = dto.categoryRows.mapNotNull { row ->
            val movies = row.items.toMovieList()
            // Rows whose items yield no Movie are dropped, so the UI never gets an empty category
            // row.
            if (movies.isEmpty()) null
            else SectionCategoryRow(row.category.name, row.category.slug, movies)
        }
        val sections = dto.sections.map { it.toHomeSection() }
        return Triple(recent, rows, sections)
    }

    override fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>> = flow {
        val cached = categoryRowsByTypeCache[type]
        // Entries here never expire; the first non-empty result per type is reused for the life of
        // this singleton.
        if (cached != null) { emit(cached); return@flow }
        val categories = try {
            api.getCategories().data
        } catch (e: Throwable) {
            emptyList()
        }
        if (categories.isEmpty()) {
            emit(emptyList())
            return@flow
        }
        Log.d("MugiRepo", "getCategoryRowsByType($type): ${categories.size} cat. totali")
        val rows = coroutineScope {
            categories.buildCategoryRowsByType(repo = this@MovieRepositoryImpl, type = type)
        }
        Log.d("MugiRepo", "getCategoryRowsByType($type): ${rows.size} righe caricate")
        categoryRowsByTypeCache[type] = rows
        emit(rows)
    }
}
