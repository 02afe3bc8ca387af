package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.eltarex.stream.data.entities.EltarexProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Who is currently selected. Backed by DataStore.
 */
@Singleton
class SelectedProfileStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * One key holds both profile ids and raw ids, so a raw id that EltarexProfile.byId does not
     * map reads as whatever byId returns for it, while rawId still shows the string.
     */
    private val keyProfileId = stringPreferencesKey("selected_profile_id")

    /** Flow of the selected enum, null until the user picks. */
    val selected: Flow<EltarexProfile?> = context.selectedProfileDataStore.data.map { prefs ->
        prefs[keyProfileId]?.let { EltarexProfile.byId(it) }
    }

    /** Raw stored string, null until set. */
    val rawId: Flow<String?> = context.selectedProfileDataStore.data.map { prefs ->
        prefs[keyProfileId]
    }

    /** Snapshot of the current profile. Null until a profile is stored. */
    suspend fun get(): EltarexProfile? =
        context.selectedProfileDataStore.data.first()[keyProfileId]?.let { EltarexProfile.byId(it) }

    /** Persist [profile]. */
    suspend fun set(profile: EltarexProfile) {
        // Stores profile.id, the string selected and get pass back through byId.
        context.selectedProfileDataStore.edit { it[keyProfileId] = profile.id }
    }

    /** Wipes the selection. */
    suspend fun clear() {
        // After removal, selected, rawId, get and getRawId all yield null again, the same as
        // before anything was stored.
        context.selectedProfileDataStore.edit { it.remove(keyProfileId) }
    }

    /** Stores [id] as given, without mapping it to a profile. */
    suspend fun setUserProfileId(id: String) {
        // Overwrites any id written by set; the two writers share the key, and the last write
        // wins.
        context.selectedProfileDataStore.edit { it[keyProfileId] = id }
    }

    /** Stores [id] unless the stored id is one of [valid]. */
    suspend fun setUserProfileIdUnlessOneOf(valid: List<String>, id: String) {
        context.selectedProfileDataStore.edit { if (it[keyProfileId] !in valid) it[keyProfileId] = id }
    }

    /** Snapshot of the raw stored string. */
    suspend fun getRawId(): String? = context.selectedProfileDataStore.data.first()[keyProfileId]
}
