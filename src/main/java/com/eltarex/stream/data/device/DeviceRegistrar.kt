package com.eltarex.stream.data.device

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DeviceRegisterRequest
import com.eltarex.stream.data.auth.AuthTokenStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Fire-and-forget registration of the current device in the backend.
 *
 * Runs in its own SupervisorJob scope on the IO dispatcher. Registration is skipped when no
 * token is stored, and a failed register is only logged.
 */
@Singleton
class DeviceRegistrar @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val deviceInfo: DeviceInfoProvider,
) {
    /**
     * SupervisorJob keeps one failed registration from cancelling the scope, so later calls still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun registerIfLoggedIn() {
        scope.launch {
            // The token check runs inside the coroutine, so the caller never blocks on the store
            // read.
            if (tokenStore.getToken().isNullOrBlank()) return@launch
            // runCatching also catches CancellationException here; any failure is only logged and
            // never retried.
            runCatching {
                api.registerDevice(
                    DeviceRegisterRequest(
                        deviceId = deviceInfo.deviceId,
                        deviceName = deviceInfo.displayName,
                        platform = deviceInfo.platform,
                        appVersion = deviceInfo.appVersion,
                        manufacturer = deviceInfo.manufacturer,
                        model = deviceInfo.model,
                        androidVersion = deviceInfo.androidRelease,
                    )
                )
            }.onFailure { e -> Log.w("DeviceRegistrar", "register failed: ${e.message}") }
        }
    }
}
