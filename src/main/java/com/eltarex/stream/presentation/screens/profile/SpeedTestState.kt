/*
 * Models the speed test as four states: idle, running, finished with a result, or failed with a
 * message.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.network.SpeedTestResult

sealed class SpeedTestState {
    data object Idle    : SpeedTestState()
    data object Testing : SpeedTestState()
    data class Done(val result: SpeedTestResult) : SpeedTestState()
    data class Failed(val message: String)       : SpeedTestState()
}
