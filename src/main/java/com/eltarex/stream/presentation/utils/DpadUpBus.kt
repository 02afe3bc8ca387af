package com.eltarex.stream.presentation.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// A singleton event bus for D-pad Up presses; each event carries the emit time in milliseconds.
object DpadUpBus {
    private val _events = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val events: SharedFlow<Long> = _events.asSharedFlow()
    fun emit() {
        // tryEmit never suspends. A press is dropped when the one-slot buffer is full or nothing
        // is collecting.
        _events.tryEmit(System.currentTimeMillis())
    }
}
