/*
 * Packs the dashboard's list data and callbacks into a function object that a lazy list can run as
 * its content block. Each call forwards every captured value, plus the receiving LazyListScope, to
 * the top-level dashboardLazyListContent function.
 */
package com.eltarex.stream.presentation.screens.dashboard

import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

internal class DashboardLazyListContent(
    private val entries: List<Any>,
    private val isSearch: Boolean,
    private val onSearchClick: () -> Unit,
    private val onChangeProfileClick: () -> Unit,
    private val notificationsUnreadCount: Int,
    private val currentUser: UserDto?,
    private val activeProfile: EltarexProfile?,
    private val activeUserProfile: UserProfile?,
    private val onNotificationsClick: () -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        // Arguments are positional, so their order has to match dashboardLazyListContent's
        // parameter list, with the list scope last.
        dashboardLazyListContent(entries, isSearch, onSearchClick, onChangeProfileClick, notificationsUnreadCount, currentUser, activeProfile, activeUserProfile, onNotificationsClick, p1)
    }
}
