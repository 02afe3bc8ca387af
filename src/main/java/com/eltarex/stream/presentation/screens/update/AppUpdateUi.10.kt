package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.State
import com.eltarex.stream.data.api.dto.AppVersionDto

// Read the current values out of the update overlay's state holders.

private fun appUpdateOverlayState(state: State<AppUpdateState>): AppUpdateState =
    state.value

/**
 * Null passes through, and reading value during composition schedules recomposition on change.
 */
private fun appUpdateOverlayVersion(state: State<AppVersionDto?>): AppVersionDto? =
    state.value
