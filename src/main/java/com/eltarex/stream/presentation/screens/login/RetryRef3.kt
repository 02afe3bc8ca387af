/*
 * Invoking this object calls retry on the DeviceLoginViewModel it holds.
 */
package com.eltarex.stream.presentation.screens.login

internal class RetryRef3(private val receiver: DeviceLoginViewModel) : () -> Unit {
    override fun invoke() {
        (receiver::retry)()
    }
}
