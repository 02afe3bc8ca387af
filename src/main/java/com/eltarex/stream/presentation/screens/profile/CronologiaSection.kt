/*
 * Shows the user's viewing history as a poster grid, with a header, a clear-all action and an
 * empty state. The history list is collected from CronologiaViewModel as lifecycle-aware state,
 * and every list change recomposes the count, the grid and the header button. The layout is chosen
 * from the available width: phones and narrow windows get an adaptive grid, wider screens get a
 * fixed column count. A long press on a card deletes that single entry through the view model.
 * Clear-all only sets a local flag; the confirm dialog then calls clearAll and resets the flag.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.sanitizeContentTitle
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Accent red used for the header icon and for the destructive confirm button in the clear dialog.
 */
private val BrandRed = Color(0xFFE50914)

/**
 * onMovieClick gets the item id as a string; its default does nothing. The view model is obtained
 * through Hilt, so it outlives recompositions of this section.
 */
@Composable
fun CronologiaSection(
    onMovieClick: (String) -> Unit = {},
    viewModel: CronologiaViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // grid does not update in the background.
    val history by viewModel.history.collectAsStateWithLifecycle()
    // A plain remember flag, not saved state, so an open confirm dialog is closed again after the
    // activity is recreated.
    var showClearConfirm by remember { mutableStateOf(false) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // A device the helper treats as mobile always gets the mobile layout. A TV or tablet
        // window narrower than 620dp gets it too.
        val isMobile = isMobileDevice() || maxWidth < 620.dp
        val horizontalPadding = if (isMobile) 20.dp else 56.dp
        val posterCells = if (isMobile) {
            // Adaptive fits as many columns as allow at least 108dp each, so a 360dp phone minus
            // 40dp padding gets two columns.
            GridCells.Adaptive(108.dp)
        } else {
            // Uses the full constraint width, before the horizontal padding is subtracted.
            // Example: a 1000dp width gives 1000/168 ≈ 5.95, truncated to 5 columns. A 1920dp
            // width gives 11, which is clamped to 7. Widths at or above 620dp can yield only 3
            // columns, which the clamp raises to 4.
            val columns = (maxWidth / 168.dp).toInt().coerceIn(4, 7)
            GridCells.Fixed(columns)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding, vertical = 24.dp)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.History, null,
                        Modifier.size(if (isMobile) 20.dp else 22.dp),
                        tint = BrandRed,
                    )
                    Text(
                        stringResource(R.string.history_title),
                        style = MaterialTheme.typography.titleLarge.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    // The entry count follows the title only when there is something to count.
                    if (history.isNotEmpty()) {
                        Text(
                            "· ${history.size}",
                            color = Color.White.copy(alpha = 0.45f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // The clear-all button is hidden on an empty list, so the dialog can only open
                // when there is history to remove.
                if (history.isNotEmpty()) {
                    // Both the Button's onClick and the tvTouchClick modifier set the same flag,
                    // so touch and remote presses both open the dialog. Setting it twice has no
                    // extra effect.
                    Button(
                        onClick = { showClearConfirm = true },
                        modifier = Modifier.tvTouchClick(
                            onClick = { showClearConfirm = true }
                        ),
                        colors = ButtonDefaults.colors(
                            containerColor = Color.White.copy(alpha = 0.10f),
                        ),
                    ) {
                        Text(
                            stringResource(R.string.history_clear_all),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
            Text(
                stringResource(R.string.history_explain),
                color = Color.White.copy(alpha = 0.55f),
                fontSize = if (isMobile) 11.sp else 12.sp,
                modifier = Modifier.padding(bottom = 16.dp),
            )
            // An empty list replaces the grid entirely with the centered empty state.
            if (history.isEmpty()) {
                EmptyState()
            } else {
                LazyVerticalGrid(
                    columns = posterCells,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(if (isMobile) 14.dp else 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(if (isMobile) 10.dp else 14.dp),
                ) {
                    // Keying by vodItemId lets the grid keep each card's state when another entry
                    // is deleted. Lazy grid keys must be unique, so the list is expected not to
                    // repeat an id.
                    itemsIndexed(history, key = { _, item -> item.vodItemId }) { _, item ->
                        CronologiaCard(
                            item = item,
                            onClick = {
                                if (item.available) onMovieClick(item.vodItemId.toString())
                            },
                            onLongClick = { viewModel.delete(item.vodItemId) },
                        )
                    }
                }
            }
        }

        // Dialog opens in its own window, so placing it inside BoxWithConstraints does not
        // constrain or offset it.
        if (showClearConfirm) {
            ClearHistoryConfirmDialog(
                onConfirm = {
                    showClearConfirm = false
                    viewModel.clearAll()
                },
                onDismiss = { showClearConfirm = false },
            )
        }
    }
}

/**
 * Card stile locandina: immagine (o placeholder solido) e, se il contenuto non è disponibile,
 * un badge in overlay.
 */
@Composable
internal fun CronologiaCard(
    item: ViewHistoryItemDto,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // The sanitized title is recomputed only when the title or type changes. A null title becomes
    // an empty string, and the flag passed is true only when tmdbType is exactly "tv".
    val cleanName = remember(item.title, item.tmdbType) {
        sanitizeContentTitle(item.title ?: "", item.tmdbType == "tv")
    }
    // The poster wins over the backdrop. Whitespace is trimmed, so a URL made only of spaces falls
    // through to the solid placeholder.
    val img = (item.posterUrl ?: item.backdropUrl ?: "").trim()

    // The 2:3 ratio derives height from the grid cell width, for example a 108dp-wide cell becomes
    // 162dp tall.
    MovieCard(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = Modifier.aspectRatio(2f / 3f),
    ) {
        // Foto o placeholder solido
        if (img.isNotBlank()) {
            // Crop fills the whole card whatever the source image proportions. The 150ms crossfade
            // smooths the swap from empty to loaded.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(img)
                    .crossfade(150)
                    .build(),
                contentDescription = cleanName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // niente AsyncImage: niente broken-image icon.
            Box(Modifier.fillMaxSize().background(Color(0xFF15131A)))
        }

        // Badge "non disponibile" sopra la locandina.
        if (!item.available) {
            // A 62% black scrim dims the whole poster, and the label sits centered on it with its
            // own darker pill background. The card stays focusable and clickable; the parent's
            // onClick ignores it.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.62f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.history_unavailable),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.Black.copy(alpha = 0.55f))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                )
            }
        }
    }
}

/**
 * Centered placeholder with a faint history icon, a title and a subtitle, filling the space the
 * grid would use.
 */
@Composable
private fun EmptyState() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Icon(
                Icons.Filled.History,
                null,
                Modifier.size(56.dp),
                tint = Color.White.copy(alpha = 0.20f),
            )
            Text(
                stringResource(R.string.history_empty_title),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                stringResource(R.string.history_empty_sub),
                color = Color.White.copy(alpha = 0.35f),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Confirmation for wiping the whole history. Cancel receives initial focus, so an immediate OK
 * press on a remote dismisses instead of deleting.
 */
@Composable
private fun ClearHistoryConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val cancelFocus = remember { FocusRequester() }
    // Runs once when the dialog enters composition. runCatching swallows the exception
    // requestFocus throws if the requester is not yet attached, so the dialog still shows, just
    // without forced focus.
    LaunchedEffect(Unit) { runCatching { cancelFocus.requestFocus() } }
    // Back press or a tap outside the dialog routes to onDismiss, which leaves the history
    // untouched.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF15111F))
                .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(20.dp))
                .padding(28.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    stringResource(R.string.history_clear_confirm_title),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    stringResource(R.string.history_clear_confirm_sub),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(24.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel is first in the row and owns the focus requester. Like the header
                    // button, it reacts to both click paths.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.focusRequester(cancelFocus).tvTouchClick(
                            onClick = onDismiss
                        ),
                    ) { Text(stringResource(R.string.history_confirm_cancel)) }
                    // The red container marks the destructive action. Pressing it calls onConfirm,
                    // which closes the dialog and clears all history.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.tvTouchClick(onClick = onConfirm),
                        colors = ButtonDefaults.colors(containerColor = BrandRed),
                    ) {
                        Text(
                            stringResource(R.string.history_confirm_clear),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}
