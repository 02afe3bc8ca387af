package com.eltarex.stream.data.preferences

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applicazione della lingua scelta: crea un Context con la Configuration
 * aggiornata (locale e direzione del layout).
 */
object LocaleManager {

    /** Restituisce [base] con la lingua [tag] applicata; per tag vuoto restituisce [base] invariato. */
    fun wrap(base: Context, tag: String): Context {
        // Returning early leaves any default locale set by an earlier call in place.
        if (tag.isEmpty()) return base // SYSTEM: delega la localizzazione al framework

        val locale = Locale.forLanguageTag(tag)
        // This changes the process-wide default locale, which affects formatting everywhere in the
        // process, not only the returned Context.
        Locale.setDefault(locale)

        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale) // necessario per layout RTL (arabo)

        return base.createConfigurationContext(config)
    }
}
