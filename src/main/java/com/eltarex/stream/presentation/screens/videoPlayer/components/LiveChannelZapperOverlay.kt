/*
 * Shows a full-screen overlay for switching live channels, with a category list on the left and
 * the chosen category's channels on the right, each channel row showing the current or next
 * programme. All data comes from LiveZapperViewModel's four state flows, and loading starts once
 * with the stream now playing. Picking a category calls selectCategory, and picking a channel runs
 * ZapAction, which is given the onZap callback. A snapshot-flow collector scrolls to the playing
 * channel and focuses it each time the channel list stops being empty or the category changes. The
 * panel slides in from the left, uses a full-width layout on narrow screens and, on touch devices
 * only, can be closed by dragging left.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.tvTouchClick
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Zapper canali live — pannello tiled (categorie | canali con EPG now+next)
 * con palette glass.
 */
@Composable
fun LiveChannelZapperOverlay(
    currentStreamId: Long?,
    onZap: (streamId: Long, url: String, name: String) -> Unit,
    onDismiss: () -> Unit,
    viewModel: LiveZapperViewModel = hiltViewModel(),
) {
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    val channels by viewModel.channels.collectAsStateWithLifecycle()
    val selectedCatId by viewModel.selectedCategoryId.collectAsStateWithLifecycle()
    val loadingChannels by viewModel.loadingChannels.collectAsStateWithLifecycle()
    // The Unit key runs load only once while the overlay stays composed, so a later change of
    // currentStreamId does not reload anything.
    LaunchedEffect(Unit) { viewModel.load(currentStreamId) }

    /* Focus sulla zapper e centratura sul canale in onda, ripetuta quando
     * arrivano i canali o cambia la categoria. */
    val firstFocus = remember { FocusRequester() }
    val channelsState = rememberLazyListState()
    // Picks the row that gets the focus requester, falling back to 0 when the playing stream is
    // not in this category. For example, with channels [A, B, C] and C playing it gives 2; with no
    // match it gives 0, so the first row takes focus.
    val currentIdx = remember(channels, currentStreamId) {
        channels.indexOfFirst { it.streamId == currentStreamId }.takeIf { it >= 0 } ?: 0
    }
    // One long-lived collector watches the pair (list not empty, category id), and
    // distinctUntilChanged lets it react only when one of those two changes, not on every list
    // replacement.
    LaunchedEffect(Unit) {
        snapshotFlow { channels.isNotEmpty() to selectedCatId }
            .distinctUntilChanged()
            .collect { (hasChannels, _) ->
                if (!hasChannels) return@collect
                // The index is worked out again here rather than taken from currentIdx. When it is
                // -1 there is no scroll, but focus is still requested and lands on the row at
                // currentIdx, which is row 0 in that case.
                val idx = channels.indexOfFirst { it.streamId == currentStreamId }
                // Runs in a child coroutine so that scrollToItem, which suspends, does not hold up
                // the collector while further emissions arrive.
                launch {
                    if (idx >= 0) channelsState.scrollToItem(idx)
                    // requestFocus throws when its requester is not attached to any composed node,
                    // for example while the loader replaces the list. runCatching turns that case
                    // into a no-op.
                    runCatching { firstFocus.requestFocus() }
                }
            }
    }

    /* Slide-in da sinistra. */
    var visible by remember { mutableStateOf(false) }
    // The flag is set after the first frame, so both animations start from their hidden values.
    // Starting with true would make the panel appear with no animation.
    LaunchedEffect(Unit) { visible = true }
    // translationX is in pixels, so the panel moves from -90 px to 0 over 260 ms while alpha goes
    // from 0 to 1 over 220 ms.
    val slideX by animateFloatAsState(
        targetValue = if (visible) 0f else -90f,
        animationSpec = tween(260, easing = EaseOutQuart),
        label = "zapper_slide",
    )
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(220),
        label = "zapper_alpha",
    )

    /* Su schermi stretti (< 620dp) la tile si apre a tutta larghezza con
     * copertura piena; altrimenti la tile resta a 780dp con lato "vetro". */
    val compact = LocalConfiguration.current.screenWidthDp < 620
    val mobile = isMobileDevice()
    // On compact screens the gradient is solid GlassDeep across the whole width. On wider screens
    // it fades from GlassDeep to Glass at 55% of the width and is fully transparent from 78%
    // onward, so the video stays visible on the right.
    val coverage = if (compact)
        Brush.horizontalGradient(colorStops = arrayOf(0f to GlassDeep, 1f to GlassDeep))
    else
        Brush.horizontalGradient(
            colorStops = arrayOf(0f to GlassDeep, 0.55f to Glass, 0.78f to Color.Transparent),
        )

    /* Drag orizontale per chiudere lo zapper (esteso a tutto l'overlay):
     * trascina a sinistra -> chiude. Attivo solo su dispositivi touch. */
    val dragModifier = if (mobile) {
        // The Unit key keeps a single gesture detector for the overlay's lifetime. The 60 dp
        // threshold is turned into pixels with the current density.
        Modifier.pointerInput(Unit) {
            val threshold = 60.dp.toPx()
            var x = 0f
            // x adds up signed horizontal deltas and is reset at start, end and cancel. At a
            // density of 2 the threshold is 120 px, so deltas adding up to -130 close the overlay
            // while -100 does not, and dragging left then back right cancels itself out.
            detectHorizontalDragGestures(
                onDragStart = { x = 0f },
                onDragEnd = { if (x <= -threshold) onDismiss(); x = 0f },
                onDragCancel = { x = 0f },
                onHorizontalDrag = { _, dragX -> x += dragX },
            )
        }
    } else {
        // On non-touch devices this is the empty Modifier, so the then() below adds nothing.
        Modifier
    }

    // The drag detector sits on the full-size box, so a drag also counts on the transparent area
    // beside the panel.
    Box(Modifier.fillMaxSize().background(coverage).then(dragModifier)) {
        // graphicsLayer is applied after the size and padding, so the slide and fade move only
        // what is drawn, and the layout does not change during the animation.
        Row(
            modifier = (if (compact) Modifier.fillMaxHeight().fillMaxWidth().padding(start = 14.dp, end = 14.dp, top = 20.dp, bottom = 20.dp)
                      else Modifier.fillMaxHeight().width(780.dp).padding(start = 40.dp, end = 16.dp, top = 36.dp, bottom = 36.dp))
                .graphicsLayer { translationX = slideX; this.alpha = alpha },
            horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
        ) {
            /* Categorie */
            Column(
                modifier = Modifier.width(if (compact) 118.dp else 240.dp).fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp)).background(CardGlass)
                    .border(1.dp, Border0, RoundedCornerShape(16.dp))
                    .padding(vertical = 14.dp),
            ) {
                Text(
                    "CATEGORIE",
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Red,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 2.sp,
                    ),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                )
                LazyColumn(
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // categoryId is used as the lazy-list key, so it must be unique within the
                    // list; Compose throws on duplicate keys.
                    itemsIndexed(categories, key = { _, c -> c.categoryId }) { _, c ->
                        CatRow(
                            label = c.categoryName,
                            selected = c.categoryId == selectedCatId,
                            onClick = { viewModel.selectCategory(c.categoryId) },
                        )
                    }
                }
            }
            /* Canali con EPG */
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp)).background(CardGlass)
                    .border(1.dp, Border0, RoundedCornerShape(16.dp))
                    .padding(vertical = 14.dp),
            ) {
                Text(
                    "CANALI",
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Red,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 2.sp,
                    ),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                )
                // While channels load, the loader takes the list's place, so the channel
                // LazyColumn and its focus target leave composition. channelsState is remembered
                // above, so it survives this swap.
                if (loadingChannels) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        MugiSkullLoader(size = 56.dp)
                    }
                } else {
                    LazyColumn(
                        state = channelsState,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // streamId is the item key and must be unique within a category. number is
                        // the row's 1-based position in this list, not a number taken from the
                        // channel data.
                        itemsIndexed(channels, key = { _, c -> c.streamId }) { index, ch ->
                            // The guide of each row is fetched once, when the row is first shown.
                            LaunchedEffect(ch.streamId, block = LoadEpgAction(viewModel, ch))
                            // Only the row at currentIdx carries the focus requester, which is the
                            // target of the requestFocus call in the collector.
                            ChannelRow(
                                channel = ch,
                                number = index + 1,
                                isCurrent = ch.streamId == currentStreamId,
                                epg = viewModel.epg[ch.streamId],
                                modifier = if (index == currentIdx) Modifier.focusRequester(firstFocus) else Modifier,
                                onClick = ZapAction(viewModel, ch, onZap),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows one category entry, marked as selected by a light red tint and bold text; keyboard or
 * remote focus replaces that with solid red.
 */
@Composable
private fun CatRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // The same onClick goes both to the Surface's own click handling and to tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Red.copy(alpha = 0.16f) else Color.Transparent,
            contentColor = if (selected) TextHi else TextMid,
            focusedContainerColor = Red,
            focusedContentColor = TextHi,
        ),
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        )
    }
}

/**
 * Lays out one channel entry: position number, logo, name, now/next programme with a progress bar,
 * and the end time of the current programme. The playing channel gets a red dot, a red number, a
 * tint and a thicker red border.
 */
@Composable
private fun ChannelRow(
    channel: LiveChannelDto,
    number: Int,
    isCurrent: Boolean,
    epg: ChannelEpg?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The height is fixed at 64 dp, so rows stay the same height whether they show programme lines
    // or not. The caller's modifier comes first, so a focusRequester passed in attaches to this
    // Surface.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(64.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isCurrent) Red.copy(alpha = 0.12f) else Color.White.copy(alpha = 0.03f),
            contentColor = TextHi,
            focusedContainerColor = Red.copy(alpha = 0.22f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(if (isCurrent) 1.5.dp else 1.dp, if (isCurrent) Red.copy(alpha = 0.5f) else Border0),
                shape = RoundedCornerShape(10.dp),
            ),
            focusedBorder = Border(border = BorderStroke(2.dp, Red), shape = RoundedCornerShape(10.dp)),
        ),
    ) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                number.toString(),
                color = if (isCurrent) Red else TextLow,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(26.dp),
            )
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center,
            ) {
                // A null or blank icon URL shows the TV emoji instead of trying to load an image.
                if (!channel.streamIcon.isNullOrBlank()) {
                    AsyncImage(
                        model = channel.streamIcon, contentDescription = null,
                        modifier = Modifier.fillMaxSize().padding(4.dp),
                    )
                } else Text("📺", fontSize = 18.sp)
            }
            Column(Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (isCurrent) {
                        Box(Modifier.size(6.dp).clip(CircleShape).background(Red))
                        Spacer(Modifier.width(6.dp))
                    }
                    Text(
                        channel.name,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                /* EPG now/next; riga vuota se mancano entrambi. */
                val now = epg?.now
                // The current programme wins over the next one. "Poi" is shown only when there is
                // no current programme, and with neither one only the name line remains.
                if (now != null) {
                    Spacer(Modifier.height(3.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "● ORA",
                            color = Green,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Black,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            now.title,
                            color = TextMid,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The clock is read when the row is composed, and no timer is shown here to
                    // move the bar forward. A null progress hides the bar.
                    val p = now.progress(System.currentTimeMillis())
                    if (p != null) {
                        Spacer(Modifier.height(3.dp))
                        Box(
                            Modifier.fillMaxWidth().height(3.dp)
                                .clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.12f)),
                        ) {
                            // fillMaxWidth takes a fraction from 0 to 1, so p = 0.25 fills a
                            // quarter of the track in red.
                            Box(
                                Modifier.fillMaxWidth(p).height(3.dp)
                                    .clip(RoundedCornerShape(2.dp)).background(Red),
                            )
                        }
                    }
                } else if (epg?.next != null) {
                    Spacer(Modifier.height(3.dp))
                    // This branch is reached only when epg.next was found non-null in the
                    // condition just above.
                    Text("Poi: ${epg.next!!.title}", color = TextLow, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            // The end time appears only when there is a current programme, not for rows that show
            // only the next one.
            epg?.now?.let {
                Text(fmtTime(it.endTs), color = TextLow, fontSize = 10.sp)
            }
        }
    }
}

/**
 * endTs is read as epoch milliseconds and shown as a 24-hour local-time clock, for example
 * "21:30". A new formatter is built on each call, so no SimpleDateFormat instance is shared
 * between calls.
 */
private fun fmtTime(ts: Long): String =
    SimpleDateFormat("HH:mm", Locale.ITALIAN).format(Date(ts))

/* === Palette locale === */
private val Red = Color(0xFFE50914)

/**
 * Glass is the middle stop of the wide-screen gradient and is a little more see-through than
 * GlassDeep.
 */
private val Glass = Color(0xFF0A0A0A).copy(alpha = 0.82f)

/**
 * GlassDeep is the densest backdrop: the whole compact background and the left edge of the wide
 * gradient.
 */
private val GlassDeep = Color(0xFF050505).copy(alpha = 0.88f)

/**
 * CardGlass is the faint white fill behind both the category panel and the channel panel.
 */
private val CardGlass = Color.White.copy(alpha = 0.05f)

/**
 * Border0 is the resting border for the panels and for rows that are not playing.
 */
private val Border0 = Color.White.copy(alpha = 0.10f)

/**
 * TextHi is the main text colour, also used for selected and focused content.
 */
private val TextHi = Color.White

/**
 * TextMid is used for unselected categories and current programme titles.
 */
private val TextMid = Color.White.copy(alpha = 0.70f)

/**
 * TextLow is the dimmest text: row numbers, end times and the "Poi" line.
 */
private val TextLow = Color.White.copy(alpha = 0.40f)

/**
 * Green is used only for the "● ORA" marker in front of the current programme.
 */
private val Green = Color(0xFF22C55E)
