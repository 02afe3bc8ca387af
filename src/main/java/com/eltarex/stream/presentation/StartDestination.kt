package com.eltarex.stream.presentation

sealed interface StartDestination {
    /**
     * Transient state shown while the start destination is still being resolved.
     */
    data object Checking : StartDestination
    data object Login : StartDestination
    /**
     * Destinazione per l'utente loggato non IPTV-only: elenco dei profili.
     */
    data object ProfileSelection : StartDestination
    /**
     * Reached directly only by IPTV-only logged-in users.
     */
    data object Dashboard : StartDestination
}
