/*
 * Wraps a DeviceLoginViewModel so that invoking this object runs its retry.
 */
package com.eltarex.stream.presentation.screens.login

internal class RetryRef1(private val receiver: DeviceLoginViewModel) : () -> Unit {
    override fun invoke() {
        (receiver::retry)()
    }
}
