package com.eltarex.stream.data.preferences

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val PREFS_NAME = "eltarex_locale_prefs"

private const val KEY_LOCALE_TAG = "app_locale_tag"

/**
 * Persiste la scelta lingua in SharedPreferences e la espone come StateFlow.
 */
@Singleton
class LocalePreferenceStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The flow is seeded from disk at construction, so collectors get the stored choice
     * immediately. prefs must be declared above, because property initialisers run in declaration
     * order.
     */
    private val _localeFlow = MutableStateFlow(getSync())
    val localeFlow: StateFlow<AppLocale> = _localeFlow.asStateFlow()

    /** Lettura sincrona (primo render prima del flow). */
    fun getSync(): AppLocale =
        AppLocale.fromTag(prefs.getString(KEY_LOCALE_TAG, null))

    fun set(locale: AppLocale) {
        // apply() writes asynchronously, so the flow below updates before the value reaches disk.
        prefs.edit().putString(KEY_LOCALE_TAG, locale.tag).apply()
        _localeFlow.value = locale
    }

    companion object {
        /**
         * Variante statica: legge il valore persistito senza bisogno di
         * un'istanza Hilt iniettata.
         */
        fun readSyncFromContext(context: Context): AppLocale {
            // This uses the same file and key as the instance, so both readers return the same
            // stored choice. It is usable before Hilt injection is available.
            val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return AppLocale.fromTag(sp.getString(KEY_LOCALE_TAG, null))
        }
    }
}
