/*
 * Persists the session in a Preferences DataStore named eltarex_auth: the token, user name, email,
 * group, access code and the IPTV-only line fields. Readers either observe the per-key flows or
 * take a one-shot snapshot through the suspend getters, which return the first value emitted. The
 * two save methods each overwrite the token and set the IPTV-only flag, so whichever ran last
 * decides the mode. clear wipes every key in this store.
 */
package com.eltarex.stream.data.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate yields a single DataStore instance for this file name within the process.
 */
private val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "eltarex_auth")

@Singleton
class AuthTokenStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val tokenKey = stringPreferencesKey("auth_token")
    private val userNameKey = stringPreferencesKey("user_name")
    private val userEmailKey = stringPreferencesKey("user_email")
    private val userGroupKey = stringPreferencesKey("user_group")
    private val iptvOnlyKey = booleanPreferencesKey("iptv_only_mode")
    private val iptvLineIdKey = intPreferencesKey("iptv_line_id")
    private val iptvExpiresKey = intPreferencesKey("iptv_line_expires_at")
    private val accessCodeKey = stringPreferencesKey("access_code")

    val tokenFlow: Flow<String?> = context.authDataStore.data.map { it[tokenKey] }
    val userNameFlow: Flow<String?> = context.authDataStore.data.map { it[userNameKey] }
    val userGroupFlow: Flow<String?> = context.authDataStore.data.map { it[userGroupKey] }
    // A missing flag reads as false, so a fresh install or a cleared store counts as a regular
    // login.
    val isIptvOnlyFlow: Flow<Boolean> = context.authDataStore.data.map { it[iptvOnlyKey] ?: false }
    val accessCodeFlow: Flow<String?> = context.authDataStore.data.map { it[accessCodeKey] }

    suspend fun getToken(): String? = tokenFlow.first()
    suspend fun getUserName(): String? = userNameFlow.first()
    suspend fun getUserGroup(): String? = userGroupFlow.first()
    suspend fun isIptvOnly(): Boolean = isIptvOnlyFlow.first()
    suspend fun getAccessCode(): String? = accessCodeFlow.first()

    // Regular login stores the token and keeps any existing name, email or group whose argument is
    // null. It resets IPTV-only state by forcing the flag false and removing the line id and
    // expiry.
    suspend fun saveToken(token: String, userName: String?, userEmail: String?, userGroup: String? = null, accessCode: String? = null) {
        context.authDataStore.edit { prefs ->
            prefs[tokenKey] = token
            if (userName != null) prefs[userNameKey] = userName
            if (userEmail != null) prefs[userEmailKey] = userEmail
            if (userGroup != null) prefs[userGroupKey] = userGroup
            prefs[iptvOnlyKey] = false
            prefs.remove(iptvLineIdKey)
            prefs.remove(iptvExpiresKey)
            // Armazena o código de acesso, ou remove se estiver em branco
            if (accessCode != null && accessCode.isNotBlank()) {
                prefs[accessCodeKey] = accessCode
            } else {
                prefs.remove(accessCodeKey)
            }
        }
    }

    // Only non-null values are written, so passing null keeps the stored value rather than
    // clearing it.
    suspend fun updateUserInfo(userName: String?, userGroup: String?) {
        context.authDataStore.edit { prefs ->
            if (userName != null) prefs[userNameKey] = userName
            if (userGroup != null) prefs[userGroupKey] = userGroup
        }
    }

    // IPTV-only login sets the flag true and records the line id and expiry. Email and group are
    // not written here, so values left from an earlier login remain.
    suspend fun saveIptvOnlyToken(token: String, userName: String?, lineId: Int, lineExpiresAt: Long, accessCode: String? = null) {
        context.authDataStore.edit { prefs ->
            prefs[tokenKey] = token
            if (userName != null) prefs[userNameKey] = userName
            prefs[iptvOnlyKey] = true
            prefs[iptvLineIdKey] = lineId
            prefs[iptvExpiresKey] = lineExpiresAt.toInt()
            if (accessCode != null && accessCode.isNotBlank()) {
                prefs[accessCodeKey] = accessCode
            } else {
                prefs.remove(accessCodeKey)
            }
        }
        // Every reader of the selected line reads SelectedIptvLineStore, so the line id goes there too.
        SelectedIptvLineStore(context).set(lineId)
    }

    // Removes every key in this DataStore, so a later read sees a null token and IPTV-only as
    // false.
    suspend fun clear() {
        context.authDataStore.edit { it.clear() }
    }
}
