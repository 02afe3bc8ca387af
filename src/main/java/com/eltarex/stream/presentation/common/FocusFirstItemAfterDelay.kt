package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.NotificationItemDto
import kotlinx.coroutines.delay

/**
 * If there are server items, waits briefly and then moves focus to the first
 * item; a failing focus request is ignored.
 */
internal suspend fun focusFirstItemAfterDelay(
    serverItems: MutableState<List<NotificationItemDto>>,
    firstItemFR: FocusRequester,
) {
    // With no items there is no first row carrying firstItemFR, so requesting focus would have
    // nothing to target.
    if (serverItems.value.isEmpty()) return
    // The 200 ms pause gives the list time to lay out the first row before focus is requested.
    delay(200L)
    runCatching { firstItemFR.requestFocus() }
}
