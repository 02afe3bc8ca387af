/*
 * Drives the login screen by turning two sign-in paths, identifier with password and six-digit
 * code, into one LoginUiState stream. Each path checks input locally, sets Loading, calls the API,
 * saves the returned token and user fields, publishes Success, then asks the device registrar to
 * register. HTTP failures become SubscriptionRequired or an Error chosen by status code, and any
 * other exception becomes a connection Error.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.LoginRequest
import com.eltarex.stream.data.api.dto.PinLoginRequest
import com.eltarex.stream.data.api.dto.isSubscriptionRequired
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class LoginScreenViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val deviceRegistrar: DeviceRegistrar,
) : ViewModel() {

    /**
     * Starts Idle and is written only here, while the screen observes the read-only uiState.
     */
    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    init {
        // Se c'è già un token salvato, salta la login
        viewModelScope.launch {
            // A blank stored token counts as no token, so the state stays Idle.
            if (!tokenStore.getToken().isNullOrBlank()) {
                _uiState.value = LoginUiState.Success
            }
        }
    }

    /**
     * @param identifier username o email (se contiene '@' viene trattata come email)
     */
    fun login(identifier: String, password: String) {
        // Checked before launching, so blank input shows Error at once without Loading or any
        // request.
        if (identifier.isBlank() || password.isBlank()) {
            _uiState.value = LoginUiState.Error("Inserisci username/email e password")
            return
        }

        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val isEmail = identifier.contains("@")
                val response = api.login(
                    LoginRequest(
                        name = if (!isEmail) identifier else null,
                        email = if (isEmail) identifier else null,
                        password = password,
                    )
                )
                // The token is stored before Success is published, so anything reacting to Success
                // finds it saved.
                tokenStore.saveToken(
                    response.token,
                    response.user.name,
                    response.user.email,
                    response.user.displayGroup,
                )
                _uiState.value = LoginUiState.Success
                // Registration starts only after the screen has already been told Success.
                deviceRegistrar.registerIfLoggedIn()
            } catch (e: HttpException) {
                // Tested before the status mapping, so this case gets its own state, carrying the
                // server message or null when toApiError yields none.
                if (e.isSubscriptionRequired()) {
                    _uiState.value = LoginUiState.SubscriptionRequired(e.toApiError()?.message)
                    return@launch
                }
                // For example, 401 gives the wrong-credentials text, while 500 falls to the else
                // branch as "Errore: HTTP 500".
                val msg = when (e.code()) {
                    401  -> "Credenziali sbagliate"
                    502  -> "Server ddlstreamitaly non disponibile"
                    else -> "Errore: HTTP ${e.code()}"
                }
                _uiState.value = LoginUiState.Error(msg)
            } catch (e: Exception) {
                _uiState.value = LoginUiState.Error("Connessione fallita: ${e.message ?: "errore sconosciuto"}")
            }
        }
    }

    /**
     * Leaves Loading, Success and SubscriptionRequired untouched, so dismissing an error cannot
     * override a newer state.
     */
    fun resetError() {
        if (_uiState.value is LoginUiState.Error) {
            _uiState.value = LoginUiState.Idle
        }
    }

    /**
     * Like resetError, this returns to Idle only from its own state.
     */
    fun resetSubscriptionRequired() {
        if (_uiState.value is LoginUiState.SubscriptionRequired) {
            _uiState.value = LoginUiState.Idle
        }
    }

    /**
     * Accesso tramite codice a 6 cifre.
     */
    fun loginWithPin(pin: String) {
        // Requires exactly six digits, so "123456" passes while "12345", "1234567" or "12a456" set
        // Error without a request.
        if (!pin.matches(Regex("^\\d{6}$"))) {
            _uiState.value = LoginUiState.Error("Il codice deve avere 6 cifre")
            return
        }

        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val response = api.loginWithPin(PinLoginRequest(pin))
                tokenStore.saveToken(
                    response.token,
                    response.user.name,
                    response.user.email,
                    response.user.displayGroup,
                )
                _uiState.value = LoginUiState.Success
                deviceRegistrar.registerIfLoggedIn()
            } catch (e: HttpException) {
                if (e.isSubscriptionRequired()) {
                    _uiState.value = LoginUiState.SubscriptionRequired(e.toApiError()?.message)
                    return@launch
                }
                val msg = when (e.code()) {
                    // Same mapping as login, with messages that refer to the code instead of
                    // credentials.
                    401  -> "Codice non valido o scaduto"
                    502  -> "Server forum non raggiungibile"
                    else -> "Errore: HTTP ${e.code()}"
                }
                _uiState.value = LoginUiState.Error(msg)
            } catch (e: Exception) {
                _uiState.value =
                    LoginUiState.Error("Connessione fallita: ${e.message ?: "errore sconosciuto"}")
            }
        }
    }
}
