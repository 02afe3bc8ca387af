package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.api.dto.NotificationItemDto

/**
 * Content of one notification row. The first row carries [firstItemFR]; clicking a
 * row that has a URL dismisses the dialog and reports the clicked item.
 */
@Composable
fun LazyItemScope.NotificationItemContent(
    items: List<NotificationItemDto>,
    index: Int,
    firstItemFR: FocusRequester,
    onDismiss: () -> Unit,
    onNotificationClick: (NotificationItemDto) -> Unit,
) {
    val dto = items[index]
    NotificationCard(
        title = dto.title,
        body = dto.body,
        epochMs = dto.createdMs.takeIf { it > 0 } ?: (dto.createdAt * 1_000L),
        imageUrl = dto.imageUrl,
        hasUrl = !dto.url.isNullOrBlank(),
        onClick = {
            if (!dto.url.isNullOrBlank()) {
                // Dismiss runs before the click is reported, and rows without a URL do nothing on
                // click even though the card is still shown.
                onDismiss()
                onNotificationClick(dto)
            }
        },
        modifier = if (index == 0) Modifier.focusRequester(firstItemFR) else Modifier,
    )
}
