/*
 * Draws the body of a notifications dialog with Compose for TV. It shows a header with an icon and
 * a message count, a divider, and then one of four things: a scrollable list of server
 * notifications, a single local notification card, a loading placeholder or an empty state. A
 * footer line comes last. The class holds callbacks and MutableState handles from the caller and
 * is invoked inside a BoxWithConstraintsScope, so its width can follow the space available. It
 * reads loading, item and error state while composing, so writes to those states recompose the
 * dialog, and server rows pass clicks through NotificationServerRow.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.NotificationItemDto

/**
 * hasNotif only picks the header icon, while hasLocalNotif decides whether the local
 * lastTitle/lastBody/lastTs card and its count text appear when the server list is empty. The
 * three MutableState fields are only read here and are written by the caller.
 */
private class NotificationsDialogContent(
    val hasLocalNotif: Boolean,
    val lastTitle: String?,
    val lastBody: String?,
    val lastTs: Long,
    val closeFocusRequester: FocusRequester,
    val onDismiss: () -> Unit,
    val hasNotif: Boolean,
    val isLoadingState: MutableState<Boolean>,
    val serverItemsState: MutableState<List<NotificationItemDto>>,
    val onNotificationClick: (NotificationItemDto) -> Unit,
    val loadErrorState: MutableState<String?>,
) {
    /**
     * Takes the constraints scope so both the compact decision and the panel width come from the
     * parent's maxWidth.
     */
    @Composable operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Compact when the device check says mobile or the space is narrower than 620dp. For
        // example, maxWidth 500dp gives a width of 500 − 32 = 468dp. On a mobile device with
        // maxWidth 700dp, 668dp is capped to 560dp. A wide non-mobile screen always gets exactly
        // 560dp.
        val compact = isMobileDevice() || boxWithConstraintsScope.maxWidth < 620.dp
        // Clip comes before background and border so the gradient and hairline follow the 20dp
        // rounded corners. Padding is applied last, so it sits inside the border.
        Column(
            modifier = Modifier
                .width(if (compact) (boxWithConstraintsScope.maxWidth - 32.dp).coerceAtMost(560.dp) else 560.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xFF1A1416), 1f to InkSurface
                    )
                )
                .border(1.dp, InkHairline, RoundedCornerShape(20.dp))
                .padding(if (compact) 20.dp else 28.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Header ───────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(40.dp).clip(CircleShape)
                        .background(Red.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // contentDescription is null, so screen readers skip the icon and rely on the
                    // title text beside it.
                    Icon(
                        if (hasNotif) Icons.Default.NotificationsActive else Icons.Default.NotificationsNone,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Red,
                    )
                }
                // weight(1f) on the next column pushes the close button to the far right of the
                // header.
                Spacer(Modifier.width(14.dp))
                Column(
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Notifiche",
                        color = TextHi,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-0.3).sp,
                    )
                    // While loading, the animated dots replace the count line, so no stale count
                    // shows.
                    if (isLoadingState.value) {
                        MugiDots(modifier = Modifier.padding(vertical = 4.dp))
                    } else {
                        // Count text: 1 item gives "1 messaggio", 3 items give "3 messaggi". With
                        // 0 server items the local flag picks the local-message text, and
                        // otherwise the no-recent-notifications text appears.
                        val cnt = serverItemsState.value.size
                        Text(
                            text = if (cnt > 0) "$cnt ${if (cnt == 1) "messaggio" else "messaggi"}"
                            else if (hasLocalNotif) "1 messaggio locale"
                            else "Nessuna notifica recente",
                            color = TextMid,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // closeFocusRequester belongs to the caller, which can move focus to this button,
                // for example when the list is empty.
                CloseIconButton(closeFocusRequester, onDismiss)
            }

            // A 1dp full-width divider in the hairline colour.
            Box(Modifier.fillMaxWidth().height(1.dp).background(InkHairline))

            // ── Lista ─────────────────────────────────────────────
            if (serverItemsState.value.isNotEmpty()) {
                // The same list state drives both the LazyColumn and the scrollbar, so the
                // scrollbar tracks the real scroll position.
                val listState = rememberLazyListState()
                // Remembered so the requester stays attached to the first card across
                // recompositions.
                val firstCardFocus = remember { FocusRequester() }
                // Move focus to the first card whenever the list size changes
                LaunchedEffect(serverItemsState.value.size) {
                    // Re-checked inside the effect because the list may have emptied by the time
                    // the coroutine runs.
                    if (serverItemsState.value.isNotEmpty()) {
                        // requestFocus throws when the requester is not yet attached to a node, so
                        // runCatching drops that failure. The effect is keyed on size only, so
                        // replacing the items with the same number of items does not move focus.
                        runCatching { firstCardFocus.requestFocus() }
                    }
                }
                // The list row is capped at 380dp, and longer lists scroll inside it.
                Row(
                    modifier = Modifier.heightIn(max = 380.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        state = listState,
                        contentPadding = PaddingValues(end = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Rows are keyed by id, so ids must be unique in the list. Only index 0
                        // gets the focus requester.
                        itemsIndexed(serverItemsState.value, key = { _, it -> it.id }) { idx, item ->
                            NotificationServerRow(
                                item = item,
                                isFirst = idx == 0,
                                firstFocus = firstCardFocus,
                                isFallbackFocus = false,
                                dialogClose = onDismiss,
                                onOpen = onNotificationClick,
                            )
                        }
                    }
                    // totalItems is read from the same state as the list, so thumb sizing matches
                    // the items shown.
                    VerticalScrollbar(
                        state = listState,
                        totalItems = serverItemsState.value.size,
                        modifier = Modifier
                            .width(4.dp)
                            .fillMaxHeight()
                            .padding(vertical = 4.dp),
                    )
                }
            } else if (hasLocalNotif) {
                // Null title or body becomes an empty string in the card.
                NotificationCard(lastTitle.orEmpty(), lastBody.orEmpty(), lastTs)
            } else if (isLoadingState.value) {
                // A blank 72dp placeholder is drawn only while loading with no server items and no
                // local notification.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.04f)),
                )
            } else {
                EmptyState()
            }

            // The error text appears only when an error is set and nothing else is listed. With
            // items or a local card on screen, the info footer shows even after a failed load.
            if (loadErrorState.value != null && serverItemsState.value.isEmpty() && !hasLocalNotif) {
                Text(
                    text = "Impossibile contattare il server. Verifica la connessione.",
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp,
                )
            } else {
                Text(
                    text = "Le push arrivano sia in barra di stato (se disponibile) sia qui nel centro notifiche. Polling automatico ogni 5 min.",
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp,
                )
            }
        }
    }
}

/**
 * One server notification in the list: the first row takes [firstFocus]; a row with a URL closes
 * the dialog and then reports the item, as the rows of [NotificationsDialog] do.
 */
@Composable
private fun NotificationServerRow(
    item: NotificationItemDto,
    isFirst: Boolean,
    firstFocus: FocusRequester,
    isFallbackFocus: Boolean,
    dialogClose: () -> Unit,
    onOpen: (NotificationItemDto) -> Unit,
) {
    // createdMs wins when it is positive. Otherwise createdAt is treated as seconds, so createdAt
    // 1_000 becomes 1_000_000 ms.
    NotificationCard(
        title = item.title,
        body = item.body,
        epochMs = item.createdMs.takeIf { it > 0 } ?: (item.createdAt * 1_000L),
        imageUrl = item.imageUrl,
        hasUrl = !item.url.isNullOrBlank(),
        onClick = {
            if (!item.url.isNullOrBlank()) {
                // The dialog is closed before onOpen receives the item. Rows with a blank or null
                // url ignore clicks but still take focus.
                dialogClose()
                onOpen(item)
            }
        },
        modifier = if (isFirst || isFallbackFocus) Modifier.focusRequester(firstFocus) else Modifier,
    )
}

// Same palette as NotificationsDialog.kt, whose colours are private to that file.
private val InkSurface  = Color(0xFF131114)
/**
 * copy(alpha) replaces the 0xCC alpha of the literal, so the hairline ends up at 0.08 opacity. The
 * text colours below work the same way with their own alphas.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val Red         = Color(0xFFE50914)
private val TextHi      = Color(0xFFF3EFEA)
/**
 * Mid text is drawn at 0.62 opacity, and low text on the next line at 0.40.
 */
private val TextMid     = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow     = Color(0xCCF3EFEA).copy(alpha = 0.40f)
