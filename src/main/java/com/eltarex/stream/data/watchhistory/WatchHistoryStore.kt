/*
 * Keeps a capped list of viewing-progress records in a preferences DataStore, stored as one JSON
 * string under a single key. Each write decodes the whole list, changes it and re-encodes it
 * inside one edit call, so that read-modify-write step is applied as one unit. The flows and
 * suspend getters read that same string. Per-episode entries share the list under composite ids,
 * so they count toward the same cap as whole titles. Missing or unreadable JSON is treated as an
 * empty list.
 */
package com.eltarex.stream.data.watchhistory

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

@Singleton
class WatchHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val key = stringPreferencesKey("history_json")
    /**
     * ignoreUnknownKeys lets stored JSON that has extra fields still decode, and encodeDefaults
     * writes fields that hold default values as well.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    /**
     * The cap is applied with take after inserting at index 0, so the entries at the tail (written
     * longest ago) are the ones dropped.
     */
    private val maxEntries = 20

    /** Excluye finalizados y ordena del más reciente al más antiguo */
    val historyFlow: Flow<List<Movie>> = context.watchHistoryDataStore.data.map { prefs ->
        decode(prefs[key])
            .filterNot { it.isCompleted }
            .sortedByDescending { it.updatedAt }
            .map { it.toMovie() }
    }

    /** Progreso sin finalizar, con posición y duración, del más reciente al más antiguo */
    val progressFlow: Flow<List<WatchProgress>> = context.watchHistoryDataStore.data.map { prefs ->
        decode(prefs[key]).filterNot { it.isCompleted }.sortedByDescending { it.updatedAt }
    }

    suspend fun update(movie: Movie, positionMs: Long, durationMs: Long) {
        // A zero or negative duration writes nothing, so a title whose length is not known never
        // creates or overwrites an entry.
        if (durationMs <= 0) return
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            // Removing the old entry before inserting at the front keeps ids unique and moves a
            // re-watched title to position 0. For example, with 20 entries, adding a new id pushes
            // out the last one.
            list.removeAll { it.id == movie.id }
            list.add(0, WatchProgress(
                id          = movie.id,
                name        = movie.name,
                posterUri   = movie.posterUri,
                backdropUri = movie.backdropUri,
                description = movie.description,
                positionMs  = positionMs,
                durationMs  = durationMs,
            ))
            prefs[key] = json.encodeToString(list.take(maxEntries))
        }
    }

    suspend fun getPosition(movieId: String): Long {
        // This reads one snapshot rather than observing. It returns 0 when there is no entry or
        // the data fails to decode.
        val prefs = context.watchHistoryDataStore.data.first()
        return decode(prefs[key]).firstOrNull { it.id == movieId }?.positionMs ?: 0L
    }

    suspend fun clear() {
        context.watchHistoryDataStore.edit { it.remove(key) }
    }

    // ── Progreso por episodio ─────────────────────────────────────────────────
    // Almacenados con id = "$movieId#ep$index" en la misma lista de historial

    /** Devuelve mapa { índiceDeEpisodio → progressFraction } para una serie */
    suspend fun getEpisodeProgresses(movieId: String): Map<Int, Float> {
        val prefs = context.watchHistoryDataStore.data.first()
        // For movieId "abc" the prefix is "abc#ep", so "abc#ep3" maps to index 3. An id whose
        // suffix is not an integer is skipped.
        val prefix = "$movieId#ep"
        return decode(prefs[key])
            .filter { it.id.startsWith(prefix) }
            .mapNotNull { wp ->
                val idx = wp.id.substring(prefix.length).toIntOrNull() ?: return@mapNotNull null
                idx to wp.progressFraction
            }
            .toMap()
    }

    /** Flow del mapa de progresos por episodio — reactivo */
    fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> =
        context.watchHistoryDataStore.data.map { prefs ->
            val prefix = "$movieId#ep"
            // This uses the same prefix parsing as getEpisodeProgresses, run again on every
            // DataStore emission.
            decode(prefs[key])
                .filter { it.id.startsWith(prefix) }
                .mapNotNull { wp ->
                    val idx = wp.id.substring(prefix.length).toIntOrNull() ?: return@mapNotNull null
                    idx to wp.progressFraction
                }
                .toMap()
        }

    /** Elimina un ítem individual del historial por su id */
    suspend fun remove(movieId: String) {
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            list.removeAll { it.id == movieId }
            // No cap is needed here because the list only shrinks. An id that is not present
            // rewrites the list unchanged.
            prefs[key] = json.encodeToString(list)
        }
    }

    /** Marca un episodio como completado (100%) o elimina su progreso */
    suspend fun markEpisode(movieId: String, episodeIndex: Int, watched: Boolean) {
        val progressId = "$movieId#ep$episodeIndex"
        // Unmarking delegates to remove, which runs its own separate edit.
        if (!watched) { remove(progressId); return }
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            list.removeAll { it.id == progressId }
            // The new entry goes to the front and counts toward maxEntries, so marking episodes
            // can push older titles out of the list.
            list.add(0, WatchProgress(
                id          = progressId,
                name        = "",
                posterUri   = "",
                backdropUri = "",
                description = "",
                positionMs  = 1000L,
                durationMs  = 1000L,   // progressFraction = 1.0
            ))
            prefs[key] = json.encodeToString(list.take(maxEntries))
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun decode(raw: String?): List<WatchProgress> {
        // If the data fails to decode, the next write starts from an empty list and replaces the
        // unreadable string.
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching { json.decodeFromString<List<WatchProgress>>(raw) }.getOrDefault(emptyList())
    }

    /**
     * The stored progressFraction becomes the Movie's watchProgress, while the first positional
     * arguments take fixed values.
     */
    private fun WatchProgress.toMovie() = Movie(
        id,
        "",
        null,
        posterUri        = posterUri,
        name             = name,
        description      = description,
        backdropUri      = backdropUri,
        watchProgress    = progressFraction,
    )
}
