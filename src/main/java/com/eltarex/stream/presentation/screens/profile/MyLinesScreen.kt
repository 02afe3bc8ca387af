/*
 * Shows the account's IPTV lines in one of four states from the view model: loading text, an empty
 * notice, an error with a retry button, or a lazy list of rows. MyLinesScreen collects the view
 * model's state and its one-off events. Events feed a local toast state that is drawn over the
 * list at the bottom and handed to clearToastLater once set. LineCard renders one line. It turns
 * the line's usability, expiry and preferred flag into a status line, and disables the card when
 * isUsable is false.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.MyIptvLineDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import java.text.DateFormat
import java.util.Date

/**
 * The account's IPTV lines: pick the one live TV uses. A line that vanished or expired is replaced
 * by the server's preferred one, with a short notice.
 */
@Composable
fun MyLinesScreen(
    navController: NavHostController,
    viewModel: MyLinesViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED; the last
    // value stays on screen meanwhile.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The message now on screen, with null drawing no toast. It lives in composition, so it is
    // lost when the screen leaves.
    val toast = remember { mutableStateOf<String?>(null) }
    // Keyed on the view model, so events are collected once for as long as the same view model is
    // supplied.
    LaunchedEffect(viewModel) { viewModel.events.collect(ToastCollector(toast)) }
    // Keyed on the message itself: a new message cancels the clearToastLater coroutine of the
    // previous one and starts another.
    LaunchedEffect(toast.value) { if (toast.value != null) toast.clearToastLater() }
    // Remembered per view model, so the retry button gets the same callback object on each
    // recomposition.
    val refresh = remember(viewModel) { RefreshAction(viewModel) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Compact on phones or in any window under 620dp wide. For example, a 600dp window gets
        // 16dp side padding instead of 24dp.
        val compact = isMobileDevice() || maxWidth < 620.dp
        Column(Modifier.fillMaxSize().padding(horizontal = if (compact) 16.dp else 24.dp, vertical = 16.dp)) {
            SectionHeader(stringResource(R.string.profile_section_my_lines), stringResource(R.string.account_iptv_my_line))
            // Capturing the delegated state in a val lets the Error and Ready branches smart-cast
            // it.
            when (val current = state) {
                MyLinesUiState.Loading -> Text(stringResource(R.string.account_loading_user), color = SectionTextMid, fontSize = 13.sp)
                MyLinesUiState.NoLines -> Text("Nessuna linea IPTV su questo account.", color = SectionTextMid, fontSize = 14.sp)
                is MyLinesUiState.Error -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(current.message, color = SectionRed, fontSize = 14.sp)
                    SectionButton(stringResource(R.string.login_device_retry), onClick = refresh)
                }
                is MyLinesUiState.Ready -> {
                    val lines = current.lines
                    // Created on each composition of the Ready branch. It carries the lines, the
                    // whole Ready state, the compact flag and the view model to every row.
                    val itemContent = MyLinesItemContent(lines, current, compact, viewModel)
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        contentPadding = PaddingValues(bottom = 24.dp),
                    ) {
                        // Rows are keyed by lineId, so a row keeps its identity when lines move.
                        // lineId must be unique within the list, since LazyColumn rejects
                        // duplicate keys.
                        items(
                            count = lines.size,
                            key = ItemKeyLookup({ it.lineId }, lines),
                            contentType = ItemContentTypeLookup(NullItemType, lines),
                        ) { index -> itemContent.Item(this, index) }
                    }
                }
            }
        }
        // Drawn after the column inside the same box, so the toast sits on top of the list,
        // centred at the bottom.
        toast.value?.let { message ->
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
                    .background(Color(0xFF1F1C21), RoundedCornerShape(12.dp))
                    .padding(horizontal = 18.dp, vertical = 10.dp),
            ) {
                Text(message, color = SectionText, fontSize = 13.sp)
            }
        }
    }
}

/** One IPTV line: its label and expiry, "Linea attiva" when chosen, usable lines can be picked. */
@Composable
fun LineCard(
    line: MyIptvLineDto,
    selected: Boolean,
    preferred: Boolean,
    compact: Boolean,
    onSelect: () -> Unit,
) {
    // isUsable drives both the Surface and the touch modifier, so an unusable line ignores remote
    // and touch alike. selected is independent, so a selected unusable line is still tinted red.
    val usable = line.isUsable()
    Surface(
        onClick = onSelect,
        enabled = usable,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onSelect, enabled = usable),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SectionRed.copy(alpha = 0.16f) else SectionCardBg,
            contentColor = SectionText,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            disabledContainerColor = SectionCardBg,
            disabledContentColor = SectionText.copy(alpha = 0.4f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                BorderStroke(1.dp, if (selected) SectionRed.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.08f)),
                RoundedCornerShape(12.dp),
            ),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = if (compact) 10.dp else 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                // A blank label falls back to the id. For example, lineId 7 with label "  " shows
                // "Linea 7".
                Text(line.label.ifBlank { "Linea ${line.lineId}" }, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // expiresAt is in seconds and Date takes milliseconds; the 1000L factor keeps the
                // product a Long. For example, 86400 becomes 86400000. The format is the
                // default-locale date style.
                val expiry = line.expiresAt?.let { DateFormat.getDateInstance().format(Date(it * 1000L)) }
                Text(
                    buildString {
                        // Status follows isUsable alone. A usable, preferred line with an expiry
                        // reads "Attiva · <expiry label> <date> · consigliata". A null expiry
                        // drops the middle part.
                        append(if (usable) "Attiva" else "Scaduta")
                        if (expiry != null) append(" · ${stringResource(R.string.account_iptv_expiry)} $expiry")
                        if (preferred) append(" · consigliata")
                    },
                    fontSize = 12.sp,
                )
            }
            if (selected) Text(stringResource(R.string.account_active_line), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
