/*
 * Shows a full-screen dialog that lists notifications fetched from the server, followed by the
 * last push saved in local preferences. NotificationsDialog owns the loading and list state. It
 * fetches once when it enters composition, then shows one of three things: a shimmer skeleton,
 * EmptyState, or a LazyColumn of NotificationCard items next to a VerticalScrollbar. The dialog
 * passes its FocusRequester to CloseIconButton so that, after a short delay, the first focus lands
 * on the close button. Each NotificationCard tracks its own focus to set its border, zoom and
 * bring-into-view scrolling, and formats its timestamp through formatTimeAgo.
 */
package com.eltarex.stream.presentation.common

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.api.dto.NotificationItemDto
import com.eltarex.stream.presentation.utils.tvShimmer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * "Centro notifiche": lista delle notifiche dal server più l'ultima push salvata in locale.
 *
 * - Empty state se vuota
 * - Card con focus evidenziato, tap-to-open se la notifica ha un URL
 */
@Composable
fun NotificationsDialog(
    onDismiss: () -> Unit,
    /** Callback quando l'utente clicca una notifica del server. */
    onNotificationClick: (NotificationItemDto) -> Unit = {},
) {
    val context = LocalContext.current
    // The API comes from a Hilt entry point on the application context rather than from injection.
    // remember makes the lookup happen once each time the dialog enters composition.
    val api = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            EltarexApiEntryPoint::class.java,
        ).eltarexApi()
    }
    // isLoading starts true, so the first frame shows the skeleton. On failure serverItems stays
    // empty and loadError keeps the message, so the local push alone can still fill the list.
    val serverItems = remember { mutableStateOf<List<NotificationItemDto>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }

    // Runs once per entry into composition. A success replaces the list with resp.items. Any
    // Throwable is caught and logged, and finally always clears isLoading, so the skeleton gives
    // way to the list or the empty state even when the fetch fails.
    LaunchedEffect(Unit) {
        try {
            val resp = api.getNotifications(20)
            serverItems.value = resp.items
            loadError.value = null
        } catch (t: Throwable) {
            loadError.value = t.message
            android.util.Log.w("NotifDialog", "Fetch notifiche server fallito (fallback locale): ${t.message}")
        } finally {
            isLoading.value = false
        }
    }

    // The last push is read once, because every value is remembered. A push saved while the dialog
    // is open therefore appears only after it is reopened. lastTs defaults to 0, which
    // formatTimeAgo turns into an empty string.
    val prefs = remember { context.getSharedPreferences("mugi_push", Context.MODE_PRIVATE) }
    val lastTitle = remember { prefs.getString("push.last.title", null) }
    val lastBody = remember { prefs.getString("push.last.body", null) }
    val lastTs = remember { prefs.getLong("push.last.ts", 0L) }
    // A local push counts only when both title and body are non-blank. A title with an empty body
    // is not shown.
    val hasLocalNotif = !lastTitle.isNullOrBlank() && !lastBody.isNullOrBlank()
    // True when either source has something. It selects between EmptyState and the list once
    // loading ends.
    val hasNotif = serverItems.value.isNotEmpty() || hasLocalNotif

    val focus = remember { FocusRequester() }
    // The delay gives the dialog window time to compose and attach CloseIconButton's
    // focusRequester. runCatching absorbs the exception FocusRequester throws if it is still
    // unattached; in that case no focus is set.
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(120)
        runCatching { focus.requestFocus() }
    }

    // usePlatformDefaultWidth = false lets the content fill the whole window, so the
    // BoxWithConstraints can draw a full-screen dimmed backdrop. Back press and a click outside
    // both call onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.72f)),
            contentAlignment = Alignment.Center,
        ) {
            // Width is 78% of the window, clamped to 420–920dp. For example, 960dp gives 748.8dp,
            // and 1920dp gives 1497.6dp, clamped to 920dp. For height on a 540dp-tall window: 0.86
            // × 540 = 464.4dp, which lies inside the range 380–516dp and is kept.
            val sheetWidth = (maxWidth * 0.78f).coerceIn(420.dp, 920.dp)
            // The upper bound keeps 24dp of margin. On a screen under 404dp tall, the 380dp lower
            // bound drops to that upper bound, so the sheet takes the height left.
            val sheetHeight = (maxHeight * 0.86f).coerceIn(minOf(380.dp, maxHeight - 24.dp), maxHeight - 24.dp)

            // Clip comes before background so the fill takes the rounded corners. The border uses
            // the same 28dp shape so it traces the clipped edge.
            Box(
                modifier = Modifier
                    .width(sheetWidth)
                    .height(sheetHeight)
                    .clip(RoundedCornerShape(28.dp))
                    .background(InkAbyss)
                    .border(
                        width = 1.dp,
                        color = Color.White.copy(alpha = 0.06f),
                        shape = RoundedCornerShape(28.dp),
                    ),
            ) {
                // Stacks the header, a 1dp divider and the body. The body fills whatever height
                // the header leaves.
                Column(modifier = Modifier.fillMaxSize()) {
                    // ══════════ HEADER ══════════
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.verticalGradient(
                                    listOf(InkSurface, InkAbyss),
                                ),
                            )
                            .padding(horizontal = 24.dp, vertical = 18.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Bell icon in tile rosso caldo
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(CircleShape)
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            Red.copy(alpha = 0.22f),
                                            Red.copy(alpha = 0.08f),
                                        ),
                                    ),
                                )
                                .border(1.dp, Red.copy(alpha = 0.28f), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Default.NotificationsActive,
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = Red,
                            )
                        }
                        Spacer(Modifier.width(14.dp))
                        // weight(1f) lets the title block absorb the free width, which pushes the
                        // close button to the far end of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Marchio ▲ Eltarex in oro
                                Text(
                                    text = "▲",
                                    color = Gold,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Black,
                                )
                                Spacer(Modifier.width(6.dp))
                                Text(
                                    text = "ELTAREX",
                                    color = TextHi,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Black,
                                    letterSpacing = 3.sp,
                                )
                                Spacer(Modifier.width(10.dp))
                                Text(
                                    text = "·",
                                    color = TextLow,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                Spacer(Modifier.width(7.dp))
                                Text(
                                    text = "In streaming",
                                    color = TextMid,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 1.2.sp,
                                )
                            }
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = "Centro notifiche",
                                color = TextHi,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Black,
                            )
                        }
                        // X close button
                        CloseIconButton(requester = focus, onClick = onDismiss)
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(InkHairline),
                    )

                    // ══════════ BODY ══════════
                    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp, vertical = 14.dp)) {
                        // Counts server items plus one for the local push. It must match the
                        // LazyColumn's item count, because VerticalScrollbar derives its thumb
                        // size and position from it.
                        val totalItems = serverItems.value.size + if (hasLocalNotif) 1 else 0
                        // Created outside the when, so it survives the switch from loading to
                        // list. It is shared with VerticalScrollbar so the bar can read the list's
                        // scroll position.
                        val listState = androidx.compose.foundation.lazy.rememberLazyListState()
                        
                        // Loading is checked first, so the skeleton shows until the fetch ends
                        // even when a local push is already available.
                        when {
                            isLoading.value -> {
                                // Skeleton loader per simulare caricamento lista
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    // Three fixed placeholders, spaced like the real cards.
                                    ShimmerEffect()
                                    ShimmerEffect()
                                    ShimmerEffect()
                                }
                            }
                            !hasNotif -> EmptyState()
                            else -> {
                                Row(modifier = Modifier.fillMaxSize()) {
                                    androidx.compose.foundation.lazy.LazyColumn(
                                        modifier = Modifier.weight(1f).fillMaxHeight(),
                                        state = listState,
                                        contentPadding = PaddingValues(top = 4.dp, bottom = 4.dp),
                                        verticalArrangement = Arrangement.spacedBy(10.dp),
                                    ) {
                                        // Server items come first, in the order returned.
                                        // createdAt is multiplied by 1000 to get epoch
                                        // milliseconds. A click calls onNotificationClick and then
                                        // closes the dialog whatever hasUrl is; hasUrl only
                                        // controls the chevron.
                                        items(serverItems.value) { item ->
                                            NotificationCard(
                                                title = item.title,
                                                body = item.body,
                                                epochMs = item.createdAt * 1000L,
                                                imageUrl = item.imageUrl,
                                                hasUrl = !item.url.isNullOrBlank(),
                                                onClick = {
                                                    onNotificationClick(item)
                                                    onDismiss()
                                                },
                                            )
                                        }
                                        // hasLocalNotif already implies a non-null title; the
                                        // explicit null check lets lastTitle be passed as a
                                        // non-null String.
                                        if (hasLocalNotif && lastTitle != null) {
                                            item {
                                                // The local card has no image, so it gets the
                                                // default bell tile. Its click does nothing.
                                                NotificationCard(
                                                    title = lastTitle,
                                                    body = lastBody ?: "",
                                                    epochMs = lastTs,
                                                    onClick = {},
                                                )
                                            }
                                        }
                                    }
                                    
                                    // Indicatore di scorrimento lateral ed evidente per telecomandi TV
                                    VerticalScrollbar(
                                        state = listState,
                                        totalItems = totalItems,
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .padding(start = 10.dp)
                                            .width(4.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// ════════════════════════════════════════════════════════════════
//  Notification card premium con hover/focus rossi e focus zoom
// ════════════════════════════════════════════════════════════════

@Composable
internal fun NotificationCard(
    title: String,
    body: String,
    epochMs: Long,
    imageUrl: String? = null,
    hasUrl: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Keyed on epochMs, so the relative time is computed once and does not update while the card
    // stays on screen.
    val tsFormatted = remember(epochMs) { formatTimeAgo(epochMs) }

    // This flag is set from onFocusChanged. It drives the unfocused border colour, the background
    // alpha, the zoom and the chevron colour.
    var isFocused by remember { mutableStateOf(false) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // The Surface's built-in focused scale is set to 1.0, so the 1.02 applied through
    // graphicsLayer is the only zoom. The 2px red focusedBorder comes from the Surface's own focus
    // handling.
    val borderColor = if (isFocused) Red else InkHairline
    val bgAlpha = if (isFocused) 0.10f else 0.04f
    val focusZoom = if (isFocused) 1.02f else 1.0f

    Surface(
        onClick = onClick,
        modifier = (
            modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // graphicsLayer scaling affects drawing only, around the centre by default.
                    // The card grows 2% without shifting its neighbours in the list.
                    scaleX = focusZoom
                    scaleY = focusZoom
                }
                .onFocusChanged { state ->
                    isFocused = state.isFocused
                    // When D-pad focus moves onto a partly hidden card, bringIntoView scrolls the
                    // enclosing LazyColumn until the card is visible. It is launched in the
                    // composable's scope because bringIntoView suspends.
                    if (state.isFocused) {
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                }
                .bringIntoViewRequester(bringIntoViewRequester)
        ).tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = bgAlpha),
            contentColor = TextHi,
            focusedContainerColor = Color.White.copy(alpha = 0.10f),
            focusedContentColor = TextHi,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(12.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, Red),
                shape = RoundedCornerShape(12.dp),
            ),
        ),
    ) {
        // Layout compatto con thumbnail a sinistra, body occupa il resto
        Row(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ── Thumbnail (cover o tile default) ──
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(54.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF0F0D0F)),
                contentAlignment = Alignment.Center,
            ) {
                // A non-blank URL is loaded with Coil and cropped to fill 80×54dp. The tile's
                // background shows behind it until the image draws.
                if (!imageUrl.isNullOrBlank()) {
                    coil.compose.AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                    )
                } else {
                    // With no image, a small circle with the bell icon fills the tile instead.
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .background(Red.copy(alpha = 0.20f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Default.NotificationsActive,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Red,
                        )
                    }
                }
            }

            Spacer(Modifier.width(12.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Title is limited to one line and body to two, both ending with an ellipsis. This
                // keeps every card close to the same height.
                Text(
                    text = title,
                    color = TextHi,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = body,
                    color = TextMid,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 16.sp,
                )
                Text(
                    text = tsFormatted,
                    color = TextLow,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // The chevron appears only for items with a URL. It turns red while the card is
            // focused.
            if (hasUrl) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "›",
                    color = if (isFocused) Red else TextLow,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Traccia di scorrimento verticale: il thumb riflette la porzione visibile della lista.
 */
@Composable
internal fun VerticalScrollbar(
    state: androidx.compose.foundation.lazy.LazyListState,
    totalItems: Int,
    modifier: Modifier = Modifier,
) {
    // visibleItemsInfo includes partly visible items, so the count can be one higher than the
    // number of fully shown cards.
    val visibleItemsCount = state.layoutInfo.visibleItemsInfo.size
    val showScrollbar = totalItems > visibleItemsCount && totalItems > 0

    // When everything fits, an empty Box with the same modifier keeps the 4dp track and its
    // padding. This keeps the list width from changing when the bar appears.
    if (!showScrollbar) {
        Box(modifier = modifier)
        return
    }

    // Thumb size is the visible share of the list, with a minimum of 10%. For example, 3 visible
    // of 12 gives 0.25, and 1 of 20 gives 0.05, which becomes 0.1. Position divides the first
    // visible index by the number of scroll steps: first index 4 with 12 items and 3 visible gives
    // 4 / 9 ≈ 0.44.
    val thumbFraction = (visibleItemsCount.toFloat() / totalItems).coerceIn(0.1f, 1f)
    val scrollFraction = if (totalItems > visibleItemsCount) {
        state.firstVisibleItemIndex.toFloat() / (totalItems - visibleItemsCount)
    } else 0f

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.06f)),
        contentAlignment = Alignment.TopStart,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Example: a 400dp track with fraction 0.25 gives a 100dp thumb and 300dp of travel,
            // so 0.44 places it about 133dp down. The clamp keeps the thumb inside the track when
            // the ratio goes past 1, which can happen because the visible count changes as partly
            // shown items come and go.
            val thumbHeight = maxHeight * thumbFraction
            val availableHeight = maxHeight - thumbHeight
            val thumbOffsetY = availableHeight * scrollFraction.coerceIn(0f, 1f)

            Box(
                modifier = Modifier
                    .offset(y = thumbOffsetY)
                    .width(4.dp)
                    .height(thumbHeight)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Red.copy(alpha = 0.85f))
            )
        }
    }
}

// ════════════════════════════════════════════════════════════════
//  Empty state curato
// ════════════════════════════════════════════════════════════════

@Composable
internal fun EmptyState() {
    // Shown only after loading ends with no server items and no usable local push. It centres an
    // icon and two lines of text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.04f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.NotificationsNone,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = TextLow,
            )
        }
        Text(
            text = "Tutto tranquillo",
            color = TextMid,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "Le notifiche su release e novità appariranno qui.",
            color = TextLow,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

// ════════════════════════════════════════════════════════════════
//  Generic close button (X)
// ════════════════════════════════════════════════════════════════
@Composable
internal fun CloseIconButton(requester: FocusRequester, onClick: () -> Unit) {
    // The focusRequester is what the dialog's delayed requestFocus targets, so this button holds
    // the first D-pad focus. Both onClick and tvTouchClick invoke the same callback.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(36.dp)
            .focusRequester(requester)
            .tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f, pressedScale = 0.94f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = TextMid,
            focusedContainerColor = Color.White.copy(alpha = 0.12f),
            focusedContentColor = TextHi,
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CloseIcon()
        }
    }
}

/** The "X" glyph of [CloseIconButton], drawn in the Surface's content colour. */
@Composable
private fun CloseIcon() {
    // contentDescription gives screen readers a label. With no tint given, the icon uses the
    // content colour supplied by the Surface.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Chiudi",
        modifier = Modifier.size(18.dp),
    )
}

/** Placeholder card shown while the server list is loading; same height as a notification card. */
@Composable
private fun ShimmerEffect() {
    // Clipping comes before tvShimmer so whatever it draws stays inside the 12dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .clip(RoundedCornerShape(12.dp))
            .tvShimmer(),
    )
}

/**
 * Returns the elapsed time since epochMs as a short label, using whole-unit integer division.
 */
private fun formatTimeAgo(epochMs: Long): String {
    // Non-positive input yields an empty label. This is what a local push with no saved timestamp
    // produces.
    if (epochMs <= 0L) return ""
    // diff is in seconds. A timestamp in the future gives a negative diff, which falls into the
    // "ora" branch.
    val diff = (System.currentTimeMillis() - epochMs) / 1000L
    return when {
        // Examples: 45s gives "ora", 90s gives "1m", 7200s gives "2h", and 259200s gives "3g".
        // Past a week the label still counts days, so 30 days gives "30g".
        diff < 60  -> "ora"
        diff < 3600 -> "${diff / 60}m"
        diff < 86400 -> "${diff / 3600}h"
        diff < 604_800 -> "${diff / 86_400}g"
        else -> "${diff / 86_400}g"
    }
}

// ─── Palette locale ─────────────────
private val InkAbyss    = Color(0xFF0A0809)
private val InkSurface  = Color(0xFF131114)
/**
 * copy(alpha = …) replaces the alpha written in the hex literal. The effective alphas are
 * therefore 0.08 here, 0.62 for TextMid and 0.40 for TextLow.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val Red         = Color(0xFFE50914)
private val Gold        = Color(0xFFD9A33A)
private val TextHi      = Color(0xFFF3EFEA)
private val TextMid     = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow     = Color(0xCCF3EFEA).copy(alpha = 0.40f)
