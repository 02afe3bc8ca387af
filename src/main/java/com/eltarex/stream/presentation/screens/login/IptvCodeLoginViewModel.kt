/*
 * Handles login by a 16-digit code. It strips the input to digits, redeems it through the API,
 * then stores a token of one of two kinds depending on the response. It publishes progress and the
 * outcome as IptvCodeUiState through a StateFlow. Device registration runs after either kind of
 * login, and failed requests are turned into user-facing error texts.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AccessCodeRedeemRequest
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * ViewModel per la login "un codice solo".
 *
 * Riscatta il codice a 16 cifre e sceglie la credenziale dal campo `scope`:
 *   - "live" → credenziale iptvOnly (solo Live, niente profili)
 *   - altro (default "vod") → credenziale "access" (navigazione profili)
 *
 * Il messaggio d'errore del server ha la precedenza; in mancanza si usa
 * un testo in base al codice HTTP.
 */
class IptvCodeLoginViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags,
    private val deviceRegistrar: DeviceRegistrar,
) : ViewModel() {

    /**
     * Starts as Idle and is only written from loginWithCode and resetError.
     */
    private val _uiState = MutableStateFlow<IptvCodeUiState>(IptvCodeUiState.Idle)
    val uiState: StateFlow<IptvCodeUiState> = _uiState.asStateFlow()

    fun loginWithCode(code: String) {
        // Separators are dropped, so "1234-5678 9012 3456" becomes 16 digits and passes the length
        // check.
        val clean = code.filter { it.isDigit() }
        // A wrong length sets Error right away, with no coroutine and no network call.
        if (clean.length != 16) {
            _uiState.value = IptvCodeUiState.Error("Il codice deve avere 16 cifre")
            return
        }
        viewModelScope.launch {
            _uiState.value = IptvCodeUiState.Loading
            try {
                val resp = api.redeemAccessCode(AccessCodeRedeemRequest(code = clean))
                // A missing scope counts as "vod". Any value other than exactly "live" takes the
                // profile branch.
                val scope = resp.scope ?: "vod"

                if (scope == "live") {
                    // Credenziale IPTV: solo Live, niente profili.
                    tokenStore.saveIptvOnlyToken(
                        token        = resp.token,
                        userName     = resp.user?.name,
                        lineId       = 0,
                        lineExpiresAt   = resp.user?.iptvLineExpiresAt ?: 0L,
                        accessCode   = clean,
                    )
                    // The live branch skips the suggested profile name and profile sync, so the
                    // screen is told not to open profiles.
                    _uiState.value = IptvCodeUiState.Success(goToProfiles = false)
                } else {
                    // Piena credenziale accessCode → profili.
                    tokenStore.saveToken(
                        token        = resp.token,
                        userName     = resp.user?.name,
                        userEmail    = null,
                        accessCode   = clean,
                    )
                    // The suggested profile name is stored only on first access, preferring the
                    // server's suggestion over the user name.
                    if (resp.firstAccess) {
                        navFlags.setSuggestedProfileName(resp.suggestedName ?: resp.user?.name)
                    }
                    // A sync failure is swallowed, so the token stays saved and Success is still
                    // emitted.
                    runCatching { profileRepository.sync() }
                    _uiState.value = IptvCodeUiState.Success(goToProfiles = true)
                }
                // Runs after the Success state is already set, and any failure here is ignored.
                runCatching { deviceRegistrar.registerIfLoggedIn() }
            } catch (e: HttpException) {
                // The server's own message wins when the error body parses. Otherwise the text is
                // picked from the status code, so an unparsed 429 shows the retry message.
                val server = e.toApiError()
                val msg = server?.message ?: when (e.code()) {
                    404  -> "Codice non valido o inesistente."
                    403  -> "Accesso non attivo. Contatta lo staff."
                    410  -> "Account non più disponibile."
                    429  -> "Troppi tentativi. Riprova tra qualche minuto."
                    else -> "Errore: HTTP ${e.code()}"
                }
                _uiState.value = IptvCodeUiState.Error(msg)
            } catch (e: Exception) {
                // Any other failure, including one thrown while saving the token, is shown as a
                // connection error, with "errore" when the exception has no message.
                _uiState.value = IptvCodeUiState.Error(
                    "Connessione fallita: ${e.message ?: "errore"}"
                )
            }
        }
    }

    fun resetError() {
        // Only an Error is cleared. Loading and Success are left unchanged, so calling this during
        // a request does nothing.
        if (_uiState.value is IptvCodeUiState.Error) {
            _uiState.value = IptvCodeUiState.Idle
        }
    }
}
