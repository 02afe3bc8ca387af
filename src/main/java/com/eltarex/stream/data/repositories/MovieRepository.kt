/*
 * Defines the data contract that screens use for catalogue browsing, search, favourites, watch
 * history, playback progress, reactions and episode state. Observable lists are exposed as Flow
 * streams, while one-shot reads and writes are suspend calls. A few home-screen helpers have
 * default bodies built only from other members of this interface. Some of these trim the featured
 * or category streams, and others warm the details cache through repeated getMovieDetails calls.
 * Implementations supply everything else, and the defaults run sequentially in the caller's
 * coroutine.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

interface MovieRepository {
    fun getMovies(): Flow<List<Movie>>
    fun getTVShows(): Flow<List<Movie>>
    fun getTrendingMovies(): Flow<List<Movie>>
    fun getPopularFilmsThisWeek(): Flow<List<Movie>>
    suspend fun getWorldTrending(): List<Movie>
    fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>>
    fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>>
    fun getMovieCategories(type: String? = null): Flow<Pair<List<MovieCategory>, BrowseLayout>>
    suspend fun getCategoryPage(categoryId: String, page: Int, perPage: Int = 60, type: String? = null): CategoryPage
    suspend fun searchMovies(query: String): List<Movie>
    suspend fun getMovieDetails(movieId: String): MovieDetails
    suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails
    suspend fun invalidateHomeCache()

    // Favourites
    fun getFavouriteMovies(): Flow<List<Movie>>
    suspend fun isFavourite(movieId: String): Boolean
    suspend fun toggleFavourite(movie: Movie): Boolean
    suspend fun refreshFavourites()

    // Recently viewed
    fun getRecentMovies(): Flow<List<Movie>>

    // Watch history
    fun getWatchedIds(): Flow<Set<Long>>
    fun getWatchedMovies(): Flow<List<Movie>>
    suspend fun refreshWatchHistory()
    suspend fun markWatched(movie: Movie, watched: Boolean)

    suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long)
    suspend fun getSavedPosition(movieId: String): Long
    fun getContinueWatching(): Flow<List<Movie>>
    fun getFeaturedMovies(): Flow<List<Movie>>
    fun getTop10Movies(): Flow<List<Movie>>
    fun getBingeWatchDramas(): Flow<List<Movie>>
    fun getNowPlayingMovies(): Flow<List<Movie>>
    fun getMoviesWithLongThumbnail(): Flow<List<Movie>>
    fun getHomeSections(): Flow<List<HomeSection>>

    // Home screen (HomeScreeViewModel), on top of the lists above
    fun getFeatured(limit: Int): Flow<List<Movie>> = getFeaturedMovies().map { it.take(limit) }
    /**
     * This plainly forwards the featured stream, and getMoviesNewFirst below forwards the recent
     * stream in the same way, so the ordering is whatever those streams produce.
     */
    fun getActiveFeatured(): Flow<List<Movie>> = getFeaturedMovies()
    fun getMoviesNewFirst(): Flow<List<Movie>> = getRecentMovies()
    /**
     * This suspends until getCategoryRows emits, then uses only that first emission, so later row
     * updates are not seen. With take 3 and perCategory 10, the result has at most 3 rows of at
     * most 10 movies each, with the original order kept.
     */
    suspend fun getCategoriesWithMovies(take: Int, perCategory: Int): List<Pair<String, List<Movie>>> =
        getCategoryRows().first().take(take).map { (name, movies) -> name to movies.take(perCategory) }
    /** The category rows of the home payload. */
    suspend fun getTmdbCategoriesWithMovies(take: Int, perList: Int): List<Pair<String, List<Movie>>>
    /** Warms the details cache (artwork URLs included) of the first [count] ids; failures are ignored. */
    suspend fun prefetchHomeImages(ids: List<String>, count: Int) {
        ids.take(count).forEach { runCatching { getMovieDetails(it) } }
    }
    /** Warms the details of up to [perMovie] recommendations of each of the first [count] ids. */
    suspend fun prefetchRecommendations(ids: List<String>, count: Int, perMovie: Int) {
        // The runCatching wraps the whole block for an id, so one failing recommendation lookup
        // skips the remaining recommendations of that id. With count 2 and perMovie 3, up to 8
        // getMovieDetails calls run one after another: 2 for the ids and 6 for their
        // recommendations.
        ids.take(count).forEach { id ->
            runCatching { getMovieDetails(id).tmdbRecommendations.take(perMovie).forEach { getMovieDetails(it.id) } }
        }
    }
    /** No logo search source exists in this backend: null lets the caller use the line's own icon. */
    fun socialSearchChannelLogo(name: String): String? = null

    // Reactions
    fun getReactionMovies(type: String): Flow<List<Movie>>
    suspend fun refreshReactions()

    // Sections page
    suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>>

    // Movies with a given actor
    suspend fun getMoviesByActor(name: String): List<Movie>

    // View History
    fun recordView(vodId: Long)
    suspend fun getViewHistory(limit: Int = 100): List<ViewHistoryItemDto>
    suspend fun deleteViewHistory(vodId: Long)
    suspend fun clearViewHistory()

    // Backend Progress & Fetch
    suspend fun fetchContinueWatchingPage(limit: Int = 100): List<Movie>
    suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto?

    // Episode progress
    fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>>
    fun selectEpisode(movieId: String, streamIndex: Int)
    suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean)
    suspend fun getSavedEpisode(movieId: String): Int
}
