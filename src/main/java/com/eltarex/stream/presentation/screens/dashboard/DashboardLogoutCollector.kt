package com.eltarex.stream.presentation.screens.dashboard

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the dashboard's logout events: every emitted Unit
 * invokes [onLogout].
 */
internal class DashboardLogoutCollector(
    private val onLogout: () -> Unit,
) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    /**
     * Each emission triggers onLogout, so repeated events log out repeatedly.
     */
    override suspend fun emit(value: Unit) {
        onLogout()
    }
}
