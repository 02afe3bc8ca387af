/*
 * Wraps a DeviceLoginViewModel so that invoking this object runs its checkNow.
 */
package com.eltarex.stream.presentation.screens.login

internal class CheckNowRef1(private val receiver: DeviceLoginViewModel) : () -> Unit {
    override fun invoke() {
        (receiver::checkNow)()
    }
}
