/*
 * Invoking this object calls checkNow on the DeviceLoginViewModel it holds.
 */
package com.eltarex.stream.presentation.screens.login

internal class CheckNowRef3(private val receiver: DeviceLoginViewModel) : () -> Unit {
    override fun invoke() {
        (receiver::checkNow)()
    }
}
