/*
 * Keeps a newest-first list of search queries as one preferences string joined by a separator
 * character. historyFlow decodes that string on each change, and get takes its current value once.
 * add, remove and clear rewrite the string inside edit transactions.
 */
package com.eltarex.stream.data.search

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class SearchHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Cap on stored entries: add keeps the newest 30 and drops any older ones.
     */
    private val maxEntries = 30
    // Unit Separator: a control character no typed query contains, so entries never merge.
    private val csvSep = "\u001F"

    private val historyKey = stringPreferencesKey("history_csv")

    val historyFlow: Flow<List<String>> = context.searchHistoryDataStore.data.map { prefs: Preferences ->
        val raw = prefs[historyKey]
        // A missing or blank string gives an empty list, and blank pieces left by splitting are
        // dropped.
        if (raw.isNullOrBlank()) emptyList()
        else raw.split(*csvSep.toCharArray()).filter { it.isNotBlank() }
    }

    suspend fun get(): List<String> = historyFlow.first()

    suspend fun add(query: String) {
        val trimmed = query.trim()
        // Queries shorter than two characters after trimming are ignored; for example, " a " trims
        // to "a" and is skipped.
        if (trimmed.length < 2) return
        context.searchHistoryDataStore.edit { prefs ->
            val raw = prefs[historyKey]
            val existing = if (raw.isNullOrBlank()) emptyList()
            else raw.split(*csvSep.toCharArray()).filter { it.isNotBlank() }
            // Moves the query to the front and removes any case-insensitive duplicate; adding
            // "Cat" to [cat, dog] gives [Cat, dog].
            val updated = (listOf(trimmed) + existing.filter { !it.equals(trimmed, ignoreCase = true) })
                .take(maxEntries)
            prefs[historyKey] = updated.joinToString(csvSep)
        }
    }

    suspend fun remove(query: String) {
        context.searchHistoryDataStore.edit { prefs ->
            val raw = prefs[historyKey]
            val existing = if (raw.isNullOrBlank()) emptyList()
            else raw.split(*csvSep.toCharArray()).filter { it.isNotBlank() }
            // Matching ignores case, but the query is not trimmed before comparing.
            prefs[historyKey] = existing.filter { !it.equals(query, ignoreCase = true) }.joinToString(csvSep)
        }
    }

    suspend fun clear() {
        context.searchHistoryDataStore.edit { prefs -> prefs.remove(historyKey) }
    }
}
