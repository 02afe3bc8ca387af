package com.eltarex.stream.data.subtitles

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One DataStore per file name per process; the delegate on Context keeps a single instance, and
 * opening the same file twice throws.
 */
private val Context.subtitleOffsetDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "subtitle_offsets",
)

/**
 * Keeps a per-(movie, language) subtitle sync offset in DataStore. The key is
 * built from the movieId + lowercased language, so each subtitle track keeps
 * its own shift. Offsets are stored as strings; missing or unparsable values
 * read as 0.
 */
@Singleton
class SubtitleOffsetStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // The key has no escaping, so "a_b"+"c" and "a"+"b_c" collide. Only lang is case-folded: "EN"
    // and "en" share one offset, but movieId stays case-sensitive.
    private fun keyFor(movieId: String, lang: String): Preferences.Key<String> =
        stringPreferencesKey("offset_${movieId}_${lang.lowercase()}")

    suspend fun get(movieId: String, lang: String): Int {
        val key = keyFor(movieId, lang)
        // first() takes one snapshot instead of observing, so later edits aren't seen by this
        // call.
        return context.subtitleOffsetDataStore.data
            .map { prefs -> prefs[key]?.toIntOrNull() ?: 0 }
            .first()
    }

    suspend fun set(movieId: String, lang: String, offsetMs: Int) {
        val key = keyFor(movieId, lang)
        context.subtitleOffsetDataStore.edit { prefs ->
            prefs[key] = offsetMs.toString()
        }
    }

    // Removing the key makes get return 0 again, same as never set.
    suspend fun reset(movieId: String, lang: String) {
        val key = keyFor(movieId, lang)
        context.subtitleOffsetDataStore.edit { prefs ->
            prefs.remove(key)
        }
    }
}
