/*
 * Runs a device-code login. When created, it asks the API for a code, draws the code's
 * authorization URL as a QR bitmap and publishes a waiting state through a StateFlow. A background
 * job then checks the code's status every two seconds, and checkNow can run the same check at
 * once. Both paths go through checkAuthorization, which saves the token or moves to a subscription
 * or error state. pollJob and currentCode are the shared state: each final status cancels the job,
 * and retry clears both before starting again.
 */
package com.eltarex.stream.presentation.screens.login

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.isSubscriptionRequired
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class DeviceLoginViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore
) : ViewModel() {

    private val _state = MutableStateFlow<DeviceLoginState>(DeviceLoginState.Loading)
    val state: StateFlow<DeviceLoginState> = _state.asStateFlow()

    /**
     * Only one polling job is kept, and startPolling cancels any earlier one before launching.
     */
    private var pollJob: kotlinx.coroutines.Job? = null
    private var currentCode: String? = null   // codice per polling e checkNow

    init { startDeviceFlow() }

    private fun startDeviceFlow() {
        viewModelScope.launch {
            // Any exception from creating the code ends in the same Error message, and no polling
            // starts.
            runCatching { api.createDeviceCode() }
                .onFailure { _state.value = DeviceLoginState.Error("Backend non raggiungibile") }
                .onSuccess { resp ->
                    currentCode = resp.code
                    val qr = generateQr(resp.authUrl)
                    _state.value = DeviceLoginState.WaitingForAuth(resp.code, qr)
                    startPolling(resp.code)   // usa resp.code per il polling
                }
        }
    }

    private fun startPolling(code: String) {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // 150 rounds with a 2000 ms delay give about 300 seconds before the timeout error.
            repeat(150) { // 5 minuti / 2s
                delay(2000)
                checkAuthorization(code)
                // checkAuthorization may cancel this job, but the cancellation only takes effect
                // at the next delay, so this state check ends the loop at once.
                val current = _state.value
                if (current is DeviceLoginState.Authorized ||
                    current is DeviceLoginState.Error ||
                    current is DeviceLoginState.SubscriptionRequired) return@launch
            }
            // Reached when all 150 checks came back pending, or failed without a subscription
            // error.
            if (_state.value !is DeviceLoginState.Authorized)
                _state.value = DeviceLoginState.Error("Timeout — riprova")
        }
    }

    // checkNow — verifica immediata dell'autorizzazione con il codice corrente
    fun checkNow() {
        // Before the first code arrives, or after retry, there is no code and nothing happens.
        val code = currentCode ?: return
        viewModelScope.launch {
            checkAuthorization(code)
        }
    }

    /**
     * Statuses other than the three handled leave the state as it is. Failures other than a
     * subscription HttpException are also ignored, so the next poll tries again.
     */
    private suspend fun checkAuthorization(code: String) {
        runCatching { api.pollDeviceCode(code) }
            .onSuccess { resp ->
                when (resp.status) {
                    "authorized" -> {
                        // An authorized reply without a token changes nothing, and polling goes
                        // on.
                        val token = resp.token ?: return@onSuccess
                        // salva token con nome utente e group dalla risposta
                        tokenStore.saveToken(
                            token     = token,
                            userName  = resp.user?.name,
                            userEmail = null,
                            userGroup = resp.user?.group
                        )
                        // The job is cancelled before Authorized is set, so later polls cannot
                        // overwrite the state.
                        pollJob?.cancel()
                        _state.value = DeviceLoginState.Authorized
                    }
                    "denied" -> {
                        pollJob?.cancel()
                        _state.value = DeviceLoginState.SubscriptionRequired(resp.message)
                    }
                    "expired" -> {
                        pollJob?.cancel()
                        _state.value = DeviceLoginState.Error("Codice scaduto — riprova")
                    }
                    // "pending" → non fare nulla, continua il polling
                }
            }
            .onFailure { e ->
                if (e is HttpException && e.isSubscriptionRequired()) {
                    pollJob?.cancel()
                    _state.value = DeviceLoginState.SubscriptionRequired(e.toApiError()?.message)
                }
            }
    }

    fun retry() {
        // Cancelling first stops the old job from polling an abandoned code and writing state
        // during the new flow.
        pollJob?.cancel()
        currentCode = null
        _state.value = DeviceLoginState.Loading
        startDeviceFlow()
    }

    /**
     * "Cambia account": drops the code on screen and asks for a new one, so another account can
     * authorize this device; the same restart as [retry].
     */
    fun cancel() = retry()

    private fun generateQr(content: String): Bitmap {
        val size = 512
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // Each entry of the 512×512 matrix becomes one pixel, black when set.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        for (x in 0 until size) for (y in 0 until size)
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
