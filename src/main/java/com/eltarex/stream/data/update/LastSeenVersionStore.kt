package com.eltarex.stream.data.update

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.eltarex.stream.data.preferences.appPrefsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * The last versionCode that ran, kept in the shared eltarex_settings file.
 */
@Singleton
class LastSeenVersionStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val lastSeenKey = intPreferencesKey("last_seen_version_code")

    /** 0 when nothing is stored yet. */
    suspend fun get(): Int = context.appPrefsDataStore.data.first()[lastSeenKey] ?: 0

    suspend fun set(code: Int) {
        context.appPrefsDataStore.edit { it[lastSeenKey] = code }
    }
}
