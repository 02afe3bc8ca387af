/*
 * Keeps the selected IPTV line as one integer in its own Preferences DataStore, and offers it as a
 * flow plus suspend calls to read it once, write it or remove it.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.iptvLineDataStore by preferencesDataStore(name = "eltarex_iptv_line")

@Singleton
class SelectedIptvLineStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val lineIdKey: Preferences.Key<Int> = intPreferencesKey("selected_line_id")

    /** Stored ids that are not positive read as no selection. */
    val selectedLineId: Flow<Int?> = context.iptvLineDataStore.data
        .map { prefs -> prefs[lineIdKey]?.takeIf { it > 0 } }

    // Reads only the current value from the same mapped flow, so an absent key gives null here
    // too.
    suspend fun get(): Int? = selectedLineId.first()

    // lineId is stored unchecked, so set(0) keeps a 0 that the flow and get() report as null,
    // while clear() deletes the key.
    suspend fun set(lineId: Int) {
        context.iptvLineDataStore.edit { it[lineIdKey] = lineId }
    }

    suspend fun clear() {
        context.iptvLineDataStore.edit { it.remove(lineIdKey) }
    }
}
