package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Preferenze applicative via Jetpack DataStore (Preferences).
 * Singolo file "eltarex_settings": chiavi nuove vanno aggiunte come accessor,
 * MAI un secondo delegate `preferencesDataStore` con lo stesso nome
 * (causa "multiple DataStores active for the same file").
 */
internal val Context.appPrefsDataStore by preferencesDataStore(name = "eltarex_settings")

/**
 * This store shares the eltarex_settings file with any other accessors, so its key name must stay
 * unique in that file.
 */
@Singleton
class DnsPreferenceStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // The stored value is DnsChoice.name, so renaming an enum constant makes existing stored
    // values unreadable.
    private val dnsKey = stringPreferencesKey("dns_choice")

    /** Scelta DNS corrente (emette al primo collect + a ogni modifica). */
    val dnsChoiceFlow: Flow<DnsChoice> = context.appPrefsDataStore.data
        .map { prefs -> DnsChoice.fromName(prefs[dnsKey]) }

    /** Lettura one-shot della scelta corrente. */
    suspend fun getDnsChoice(): DnsChoice = dnsChoiceFlow.first()

    // edit suspends until the write is persisted, so a later getDnsChoice or dnsChoiceFlow
    // emission reflects the new value.
    suspend fun setDnsChoice(choice: DnsChoice) {
        context.appPrefsDataStore.edit { prefs ->
            prefs[dnsKey] = choice.name
        }
    }
}
