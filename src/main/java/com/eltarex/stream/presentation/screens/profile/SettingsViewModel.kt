/*
 * Holds the settings screen state in private mutable flows exposed read-only, while the locale
 * flow comes straight from its store. The DNS choice shows a default until the init coroutine
 * loads the saved value. Choosing a resolver saves it first, then publishes it and clears any
 * earlier test result. The DNS and speed tests ignore new requests while one is running, do their
 * work on the IO dispatcher and publish a final state when it returns.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.device.DeviceInfoProvider
import com.eltarex.stream.data.network.CustomDns
import com.eltarex.stream.data.network.SpeedTester
import com.eltarex.stream.data.preferences.AppLocale
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.LocalePreferenceStore

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View-model della pagina Impostazioni.
 *
 * Tre famiglie di stato:
 * - **Resolver DNS** — scelta persistente + test manuale di risoluzione.
 * - **Lingua dell'app** — preferenza persistente, applicata anche alle
 *   locale dell'app via AndroidX.
 * - **Monitoraggio device** — info del dispositivo e speed test download.
 */
class SettingsViewModel @Inject constructor(
    private val dnsPrefs: DnsPreferenceStore,
    private val localePrefs: LocalePreferenceStore,
    private val customDns: CustomDns,
    private val speedTester: SpeedTester,
    val deviceInfo: DeviceInfoProvider,
) : ViewModel() {

    /**
     * This default is what collectors see until the read started in init completes.
     */
    private val _dnsChoice = MutableStateFlow(DnsChoice.CLOUDFLARE)
    val dnsChoice: StateFlow<DnsChoice> = _dnsChoice.asStateFlow()

    private val _dnsTestState = MutableStateFlow<DnsTestState>(DnsTestState.Idle)
    val dnsTestState: StateFlow<DnsTestState> = _dnsTestState.asStateFlow()

    private val _speedTestState = MutableStateFlow<SpeedTestState>(SpeedTestState.Idle)
    val speedTestState: StateFlow<SpeedTestState> = _speedTestState.asStateFlow()

    /** Lingua correntemente attiva — sorgente singola di verità per la UI. */
    val appLocale: StateFlow<AppLocale> = localePrefs.localeFlow

    init {
        viewModelScope.launch { _dnsChoice.value = dnsPrefs.getDnsChoice() }
    }

    fun setAppLocale(locale: AppLocale) {
        // The choice is saved first and then applied process-wide through AppCompatDelegate, which
        // may recreate activities.
        localePrefs.set(locale)
        // Tag vuoto = nessuna lingua forzata, si segue quella di sistema.
        val list: LocaleListCompat = if (locale.tag.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(locale.tag)
        }
        AppCompatDelegate.setApplicationLocales(list)
    }

    fun setDnsChoice(choice: DnsChoice) {
        viewModelScope.launch {
            dnsPrefs.setDnsChoice(choice)
            _dnsChoice.value = choice
            // An earlier test result described the previous resolver, so it is reset to Idle.
            _dnsTestState.value = DnsTestState.Idle
        }
    }

    fun testDns() {
        // viewModelScope starts on the main dispatcher immediately, so Testing is set before a
        // second tap can arrive; that tap returns here.
        if (_dnsTestState.value is DnsTestState.Testing) return
        viewModelScope.launch {
            _dnsTestState.value = DnsTestState.Testing
            val result = withContext(Dispatchers.IO) {
                customDns.testResolution("backend.videoapp.example")
            }
            _dnsTestState.value = DnsTestState.Done(result)
        }
    }

    fun runSpeedTest() {
        if (_speedTestState.value is SpeedTestState.Testing) return
        viewModelScope.launch {
            _speedTestState.value = SpeedTestState.Testing
            // runCatching turns any exception from the test into Failed, using a fallback text
            // when the exception has no message.
            val result = runCatching {
                withContext(Dispatchers.IO) { speedTester.runTest(5) }
            }.fold(
                onSuccess = { SpeedTestState.Done(it) },
                onFailure = { SpeedTestState.Failed(it.message ?: "Errore sconosciuto") },
            )
            _speedTestState.value = result
        }
    }
}
