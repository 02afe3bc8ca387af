package com.eltarex.stream.data.favourites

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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Local favourites store — stores the user's saved movies as a JSON string
 * inside DataStore Preferences.
 *
 * Single key holds a JSON array. We read/write the whole array atomically
 * via [DataStore.edit].
 *
 * Each favourite is persisted as a [FavouriteEntry] (id, name, posterUri,
 * backdropUri, description, savedAt, isSeries).
 */
@Singleton
class FavouritesStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val key = stringPreferencesKey("favourites_json")
    /**
     * ignoreUnknownKeys lets stored entries with extra fields still decode; encodeDefaults writes
     * savedAt and other defaulted fields into the JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Live list of favourited movies, newest first. */
    val favouritesFlow: Flow<List<Movie>> = context.favouritesDataStore.data
        .map { prefs -> decode(prefs[key]).sortedByDescending { it.savedAt }.map { it.toMovie() } }

    suspend fun getAll(): List<Movie> = favouritesFlow.first()

    suspend fun isFavourite(id: String): Boolean {
        val prefs = context.favouritesDataStore.data.first()
        return decode(prefs[key]).any { it.id == id }
    }

    suspend fun add(movie: Movie) {
        context.favouritesDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            // Adding an id that is already stored leaves the list unchanged and writes nothing.
            if (list.any { it.id == movie.id }) return@edit
            list += FavouriteEntry(
                id = movie.id,
                name = movie.name,
                posterUri = movie.posterUri,
                backdropUri = movie.backdropUri,
                description = movie.description,
                isSeries = movie.isSeries
            )
            prefs[key] = json.encodeToString(list)
        }
    }

    suspend fun remove(id: String) {
        context.favouritesDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            // Removing an id that is absent still rewrites the same list.
            list.removeAll { it.id == id }
            prefs[key] = json.encodeToString(list)
        }
    }

    /**
     * Toggle: returns true if the movie is now in favourites, false if it
     * was just removed.
     */
    suspend fun toggle(movie: Movie): Boolean {
        // The check and the change run in separate DataStore transactions, so a concurrent add or
        // remove between them can make the returned value stale.
        val was = isFavourite(movie.id)
        if (was) remove(movie.id) else add(movie)
        return !was
    }

    private fun decode(raw: String?): List<FavouriteEntry> {
        if (raw.isNullOrBlank()) return emptyList()
        // A value that fails to parse is treated as an empty list, so the next add or remove
        // overwrites it with only that change.
        return runCatching { json.decodeFromString<List<FavouriteEntry>>(raw) }
            .getOrElse { emptyList() }
    }

    /**
     * Fields not kept in FavouriteEntry come back as an empty string and null.
     */
    private fun FavouriteEntry.toMovie(): Movie = Movie(
        id,
        "",
        null,
        name = name,
        description = description,
        posterUri = posterUri,
        backdropUri = backdropUri,
        isSeries = isSeries
    )
}
