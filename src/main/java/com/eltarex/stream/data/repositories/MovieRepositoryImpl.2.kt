package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi
) : MovieRepository {

    override fun getTrendingMovies(): Flow<List<Movie>> = flow {
        // Each flow calls home() again on collection, so every collector triggers its own fetch.
        emit(home().trending.toMovieList())
    }

    override fun getTop10Movies(): Flow<List<Movie>> = flow {
        // At most ten items; fewer when the trending list is shorter.
        emit(home().trending.take(10).toMovieList())
    }

    // Failures are logged and turned into an empty list.
    override suspend fun getWorldTrending(): List<Movie> = try {
        api.getTrending().data.toMovieList()
    } catch (e: Throwable) {
        // Catching Throwable also swallows coroutine cancellation, returning an empty list
        // instead.
        Log.w("MugiRepo", "getWorldTrending failed: ${e.message}"); emptyList()
    }
    override fun getNowPlayingMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

override fun getMovieCategories(type: String): Flow<Pair<List<MovieCategory>, BrowseLayout>> = flow {
    val dto = api.getCategories(type)
    val cats = dto.data.map { item ->
        MovieCategory(
            id              = item.id.toString(),
            name            = item.name,
            slug            = item.slug,
            itemCount       = item.itemsCount,
            movieCount      = item.moviesCount,
            seriesCount     = item.seriesCount,
            backdropUrl     = item.sampleBackdropUrl,
            samplePosterUrl = item.samplePosterUrl,
        )
    }
    // A missing layout block falls back to the default BrowseLayout.
    val layout = dto.layout?.let { BrowseLayout(it.columns, it.backdropWeight) } ?: BrowseLayout()
    emit(cats to layout)
}

override suspend fun getCategoryPage(
    categoryId: String, page: Int, perPage: Int, type: String
): CategoryPage {
    // A non-numeric id returns an empty page with current and last page equal to the requested
    // page, so callers see no further pages.
    val id = categoryId.toLongOrNull() ?: return CategoryPage(emptyList(), page, page, 0)
    val dto = api.getCategoryDetail(id, page = page, perPage = perPage, type = type)
    val meta = dto.pagination
    return CategoryPage(
        movies      = dto.items.toMovieList(),
        currentPage = meta?.currentPage ?: page,
        lastPage    = meta?.lastPage ?: page,
        total       = meta?.total ?: dto.items.size,
    )
}

override suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails {
        val id = categoryId.toLongOrNull()
            ?: return MovieCategoryDetails(categoryId, "Unknown", emptyList())
        val dto = api.getCategoryDetail(id)
        return MovieCategoryDetails(
            id     = dto.category.id.toString(),
            name   = dto.category.name,
            movies = dto.items.toMovieList(),
        )
    }
}
