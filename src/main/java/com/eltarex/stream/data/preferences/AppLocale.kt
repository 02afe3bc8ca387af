package com.eltarex.stream.data.preferences

/**
 * Lingua dell'interfaccia scelta dall'utente. SYSTEM = segui la lingua di
 * sistema.
 *
 * Il tag è quello BCP-47; vuoto per SYSTEM.
 */
enum class AppLocale(val tag: String, val nativeName: String) {
    SYSTEM("", "Sistema"),
    ITALIAN("it", "Italiano"),
    FRENCH("fr", "Français"),
    ENGLISH("en", "English"),
    ARABIC("ar", "العربية");

    companion object {
        /**
         * Null, an empty string or an unknown tag all give SYSTEM. Tags must match exactly, so
         * "it-IT" also falls back to SYSTEM.
         */
        fun fromTag(tag: String?): AppLocale =
            entries.firstOrNull { it.tag == tag } ?: SYSTEM
    }
}
