/*
 * Closed set of device-login states; a when expression over it must cover all five cases.
 */
package com.eltarex.stream.presentation.screens.login

import android.graphics.Bitmap

sealed class DeviceLoginState {
    data object Loading : DeviceLoginState()
    data class WaitingForAuth(
        val code: String,
        val qrBitmap: Bitmap
    ) : DeviceLoginState()
    data object Authorized : DeviceLoginState()
    /**
     * Only this case allows a null msg.
     */
    data class SubscriptionRequired(val msg: String?) : DeviceLoginState()
    data class Error(val msg: String) : DeviceLoginState()
}
