/*
 * Turns a movie and its playback position into a Watch Next program and writes it through the
 * content resolver. upsertContinue builds the program's content values, then uses findExisting to
 * choose between updating the matching row and inserting a new one. remove uses the same lookup to
 * delete a row. Both public calls run inside runCatching and only log failures, so callers never
 * get an exception from them.
 */
package com.eltarex.stream.data.watchnext

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.eltarex.stream.EltarexStreamApplication
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Writes "resume watching" rows into the Android TV "Watch Next" launcher row using
 * [WatchNextProgram] from androidx.tvprovider.
 *
 * Fire OS has no system channel for this → the public calls are no-ops when running
 * on Fire OS (gate is [EltarexStreamApplication.isFireOs]).
 */
@Singleton
class WatchNextRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Update or insert a Watch Next item for [movie].
     */
    fun upsertContinue(movie: Movie, progressMs: Long, durationMs: Long) {
        // The movie id is the key that findExisting matches on, and a zero or negative duration
        // gives no usable progress, so either case writes nothing.
        if (movie.id.isBlank()) return
        if (durationMs <= 0) return
        if (EltarexStreamApplication.isFireOs()) {
            Log.d(TAG, "Fire OS detected → WatchNext skip (no system channel available)")
            return
        }
        // Any exception from building the program or from the content resolver is logged here and
        // not rethrown.
        runCatching {
            val isSeries = isSeries(movie)
            // 3 = TYPE_TV_EPISODE, 0 = TYPE_MOVIE
            val type = if (isSeries) 3
                       else 0

            // The intent URI carries the movie id and the raw progressMs. The stored position is
            // clamped to at least 0, so a progress of -500 is saved as 0. A blank description is
            // replaced with a single space.
            val builder = WatchNextProgram.Builder()
                .setType(type)
                // 0 = WATCH_NEXT_TYPE_CONTINUE
                .setWatchNextType(0)
                .setTitle(movie.name)
                .setDescription(movie.description.take(200).ifBlank { " " })
                .setIntentUri(Uri.parse("eltarex://movie/${movie.id}?resume=$progressMs"))
                .setInternalProviderId(movie.id)
                .setLastPlaybackPositionMillis(progressMs.coerceAtLeast(0L).toInt())
                .setDurationMillis(durationMs.toInt())
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())

            // Poster art and its aspect ratio are only set together, and only when a poster URI
            // exists.
            if (movie.posterUri.isNotBlank()) {
                builder.setPosterArtUri(Uri.parse(movie.posterUri))
                // 4 = ASPECT_RATIO_2_3
                builder.setPosterArtAspectRatio(4)
            }

            val values: ContentValues = builder.build().toContentValues()
            // Looking up the row first means that repeated calls for the same movie id update its
            // existing row instead of adding another.
            val existingId = findExisting(movie.id)
            if (existingId != null) {
                val uri = TvContractCompat.buildWatchNextProgramUri(existingId)
                val rows = context.contentResolver.update(uri, values, null, null)
                Log.d(TAG, "WatchNext UPDATE id=$existingId rows=$rows movie=${movie.name} progress=$progressMs/$durationMs")
            } else {
                val uri = context.contentResolver.insert(
                    TvContractCompat.WatchNextPrograms.CONTENT_URI, values
                )
                Log.d(TAG, "WatchNext INSERT uri=$uri movie=${movie.name}")
            }
        }.onFailure { Log.w(TAG, "upsertContinue failed for movie=${movie.id}: ${it.message}", it) }
    }

    /** Remove the matching Watch Next row. */
    fun remove(movieId: String) {
        if (movieId.isBlank()) return
        if (EltarexStreamApplication.isFireOs()) return
        runCatching {
            // If no row matches the id, nothing is deleted and nothing is logged.
            findExisting(movieId)?.let { id ->
                val uri = TvContractCompat.buildWatchNextProgramUri(id)
                val rows = context.contentResolver.delete(uri, null, null)
                Log.d(TAG, "WatchNext DELETE id=$id rows=$rows movieId=$movieId")
            }
        }.onFailure { Log.w(TAG, "remove failed for movieId=$movieId: ${it.message}", it) }
    }

    /**
     * Scans every Watch Next row the query returns and yields the _id of the first row whose
     * internal_provider_id equals movieId. It returns null when there is no match, when the cursor
     * is null, or when the query throws.
     */
    private fun findExisting(movieId: String): Long? = runCatching {
        val cursor: Cursor = context.contentResolver.query(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            arrayOf(
                "_id",
                "internal_provider_id"
            ),
            null, null, null
        ) ?: return null
        cursor.use { c ->
            while (c.moveToNext()) {
                // The column indexes follow the projection order: 0 is _id and 1 is
                // internal_provider_id.
                val pid = c.getString(1)
                if (pid == movieId) return@runCatching c.getLong(0)
            }
            null
        }
    }.getOrNull()

    /** Every item is currently treated as a movie. */
    private fun isSeries(movie: Movie): Boolean = false

    companion object { private const val TAG = "WatchNextRepo" }
}
