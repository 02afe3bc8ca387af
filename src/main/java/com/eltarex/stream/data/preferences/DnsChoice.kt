/*
 * Enumerates the DNS options offered to the user, each with a display label and description, and
 * maps a stored name back to an option.
 */
package com.eltarex.stream.data.preferences

/**
 * Scelta DNS dell'utente. [SYSTEM] = DNS di sistema/ISP.
 */
enum class DnsChoice(val label: String, val description: String) {
    SYSTEM(
        "Sistema",
        "DNS del router/ISP — può essere bloccato dal provider"
    ),
    CLOUDFLARE(
        "Cloudflare 1.1.1.1 (consigliato)",
        "DoH veloce e privacy-friendly, aggira i blocchi DNS"
    ),
    GOOGLE(
        "Google 8.8.8.8",
        "DoH veloce e affidabile"
    ),
    QUAD9(
        "Quad9 9.9.9.9",
        "DoH con blocking domini malevoli"
    ),
    ADGUARD(
        "AdGuard DNS",
        "DoH che blocca tracker e pubblicità"
    );

    companion object {
        /**
         * Matches the constant name, not the label, so renaming a constant changes what matches;
         * null or unknown names fall back to CLOUDFLARE, not SYSTEM.
         */
        fun fromName(name: String?): DnsChoice =
            entries.firstOrNull { it.name == name } ?: CLOUDFLARE
    }
}
