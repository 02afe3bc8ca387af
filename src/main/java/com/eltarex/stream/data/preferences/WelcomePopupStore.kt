/*
 * Records whether the welcome popup has been seen, as one boolean in its own Preferences
 * DataStore, offered as a flow with suspend calls to mark it seen or forget it.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Part of the seen key; a new value makes the popup count as unseen again. */
private const val WELCOME_POPUP_VERSION = "v1"

private val Context.welcomePopupDataStore by preferencesDataStore(name = "eltarex_welcome_popup")

@Singleton
class WelcomePopupStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // Only the key for the current version is read or written, and keys with any other suffix stay
    // in the store untouched.
    private val seenKey: Preferences.Key<Boolean> = booleanPreferencesKey("welcome_popup_seen_$WELCOME_POPUP_VERSION")

    // A missing key reads as false, so the popup counts as unseen until markSeen() and again after
    // reset().
    val isSeen: Flow<Boolean> = context.welcomePopupDataStore.data
        .map { prefs -> prefs[seenKey] ?: false }

    suspend fun markSeen() {
        context.welcomePopupDataStore.edit { it[seenKey] = true }
    }

    suspend fun reset() {
        context.welcomePopupDataStore.edit { it.remove(seenKey) }
    }
}
