package com.eltarex.stream.presentation.screens.dashboard

import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

/**
 * Function object that captures the dashboard state and, when invoked with a LazyListScope,
 * forwards every captured value to dashboardLazyListContent in declaration order.
 */
internal class DashboardLazyListContent(
    private val items: List<Any>,
    private val flag: Boolean,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val index: Int,
    private val dto: UserDto?,
    private val profile: EltarexProfile?,
    private val userProfile: UserProfile?,
    private val onThird: () -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    /**
     * Argument order must match dashboardLazyListContent's parameters; the scope goes last.
     */
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        dashboardLazyListContent(items, flag, onFirst, onSecond, index, dto, profile, userProfile, onThird, p1)
    }
}
