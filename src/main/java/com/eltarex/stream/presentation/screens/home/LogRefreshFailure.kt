/*
 * Logs a refresh failure as a warning tagged HomeVM, with only the throwable's message; nothing is
 * emitted.
 */
package com.eltarex.stream.presentation.screens.home

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

private suspend fun logRefreshFailure(
    collector: FlowCollector<HomeScreenUiState>,
    e: Throwable
) {
    Log.w("HomeVM", "Refresh failed (continue showing last data): ${e.message}")
}
