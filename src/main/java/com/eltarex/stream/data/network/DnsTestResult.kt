package com.eltarex.stream.data.network

import com.eltarex.stream.data.preferences.DnsChoice

/**
 * Outcome of [CustomDns.testResolution]: the host tried, the provider the user chose and the one
 * that actually resolved, the addresses found and how long the lookup took.
 */
data class DnsTestResult(
    val hostname: String,
    val providerRequested: DnsChoice,
    val providerActual: DnsChoice,
    val addresses: List<String>,
    val latencyMs: Long,
    val error: String? = null,
) {
    /**
     * Judged by addresses alone; any failure leaves them empty.
     */
    val success: Boolean get() = addresses.isNotEmpty()

    /** True when the host resolved, but through another provider than the chosen one. */
    val usedFallback: Boolean get() = success && providerActual != providerRequested
}
