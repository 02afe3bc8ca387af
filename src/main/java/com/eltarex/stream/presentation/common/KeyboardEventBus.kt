/*
 * Shares keyboard input through a process-wide event flow and checks whether the device reports
 * the Android TV leanback feature.
 */
package com.eltarex.stream.presentation.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object KeyboardEventBus {
    /**
     * With no replay, late subscribers miss earlier keys. Up to eight events are buffered, and
     * when the buffer is full the oldest is dropped, so tryEmit never suspends.
     */
    private val _events = MutableSharedFlow<KeyboardEvent>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )
    val events = _events.asSharedFlow()

    fun tryEmit(event: KeyboardEvent) = _events.tryEmit(event)
}

@Composable
fun isLeanbackTv(): Boolean {
    val context = LocalContext.current
    // Remembered per context, so the package manager is queried once rather than on every
    // recomposition.
    return remember(context) { context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }
}

fun Context.hasLeanbackFeature(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
