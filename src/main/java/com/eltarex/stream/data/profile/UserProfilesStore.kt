/*
 * Keeps the user profile list as one JSON string in a Preferences DataStore and exposes it as a
 * Flow and as one-shot reads. Each mutation reads the list through get, changes it in memory and
 * writes the whole list back through save. Reads sort by createdAtMs and turn a missing key or
 * undecodable JSON into an empty list.
 */
package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.entities.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

private val Context.userProfilesDataStore by preferencesDataStore(name = "eltarex_user_profiles")

/**
 * 多用户配置文件存储（最多 6 个），存一份 JSON 列表。
 */
@Singleton
class UserProfilesStore @Inject constructor(
    @param:ApplicationContext private val context: Context
) {
    private val keyProfilesJson = stringPreferencesKey("profiles_json_v1")
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    // Re-emits on every DataStore change; a decode failure yields an empty list rather than an
    // error.
    val profiles: Flow<List<UserProfile>> =
        context.userProfilesDataStore.data.map { prefs ->
            prefs[keyProfilesJson]?.let { raw ->
                runCatching { json.decodeFromString(ListSerializer(UserProfile.serializer()), raw).sortedBy { it.createdAtMs } }
                    .getOrDefault(emptyList())
            } ?: emptyList()
        }

    suspend fun get(): List<UserProfile> {
        // Takes a single snapshot of the current preferences instead of collecting the stream.
        val raw = context.userProfilesDataStore.data.first()[keyProfilesJson] ?: return emptyList()
        return runCatching { json.decodeFromString(ListSerializer(UserProfile.serializer()), raw).sortedBy { it.createdAtMs } }
            .getOrDefault(emptyList())
    }

    suspend fun findById(id: String): UserProfile? = get().firstOrNull { it.id == id }

    // Returns false without writing when 6 profiles already exist or the id is taken.
    suspend fun add(profile: UserProfile): Boolean {
        val current = get()
        if (current.size >= 6) return false
        if (current.any { it.id == profile.id }) return false
        // Appending does not fix display order, because reads re-sort by createdAtMs.
        save(current + profile)
        return true
    }

    // Matches by id and replaces that entry; an unknown id returns false and writes nothing.
    suspend fun update(profile: UserProfile): Boolean {
        val current = get()
        val idx = current.indexOfFirst { it.id == profile.id }
        if (idx < 0) return false
        val next = current.toMutableList()
        next[idx] = profile
        save(next)
        return true
    }

    suspend fun delete(id: String): Boolean {
        val current = get()
        val next = current.filter { it.id != id }
        // Equal sizes mean no entry had this id, so nothing is written.
        if (next.size == current.size) return false
        save(next)
        return true
    }

    suspend fun clear() {
        context.userProfilesDataStore.edit { it.remove(keyProfilesJson) }
    }

    /**
     * Replace all profiles.
     * - Clamps to 6 profiles.
     */
    suspend fun replaceAll(profiles: List<UserProfile>) {
        save(profiles.take(6))
    }

    // Writes the list as given; the 6-entry cap is applied by callers, not here.
    private suspend fun save(profiles: List<UserProfile>) {
        val raw = json.encodeToString(ListSerializer(UserProfile.serializer()), profiles)
        context.userProfilesDataStore.edit { it[keyProfilesJson] = raw }
    }
}
