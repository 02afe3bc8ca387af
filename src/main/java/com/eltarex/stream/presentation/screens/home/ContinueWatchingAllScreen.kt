/*
 * Shows every title from the continue-watching section in a full-screen grid, driven by the view
 * model's items and loading flows. A header with icon, title and item count is always drawn, and a
 * when block below it picks a spinner, an empty state or the grid. Two size decisions are made
 * separately: narrow (device type or available width) only shapes the header, while isTablet
 * (device type only) sets card width and card style. The first card takes initial focus through a
 * remembered flag, and system back is routed to navigateUp.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.ContinueWatchingCard
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import com.eltarex.stream.presentation.theme.eltarexStreamBottomListPadding
import com.eltarex.stream.presentation.utils.focusOnInitialVisibility

private val BrandRed = Color(0xFFE50914)

/**
 * Tous les titres de la section "Continuer à regarder".
 */
@Composable
fun ContinueWatchingAllScreen(
    openMovieDetails: (Movie) -> Unit,
    navigateUp: () -> Unit,
    model: ContinueWatchingAllViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
    val items by model.items.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    val padding = rememberChildPadding()
    // Remembered so the first card's focus modifier keeps one flag object across recompositions
    // instead of getting a fresh false each time.
    val isFirstItemVisible = remember { mutableStateOf(false) }
    // Derived once here and passed to the cards as isTv, so card shape and minimum column
    // width always agree.
    val isTablet = !isMobileDevice()

    // Replaces the default back dispatch for as long as this screen is composed.
    BackHandler(onBack = navigateUp)

    // Minimum column width for GridCells.Adaptive: with 1000dp of grid width, three 320dp columns
    // plus two 14dp gaps (988dp) fit, so three columns share the spare width; at 400dp a single
    // 258dp column fills the row.
    val cardW: Dp = if (isTablet) 320.dp else 258.dp

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // True on any mobile device, or on any device narrower than 620dp; a tablet in a 600dp
        // window is narrow here yet still gets 320dp cards.
        val narrow = isMobileDevice() || maxWidth < 620.dp

        Column(modifier = Modifier.fillMaxSize()) {
            // ── Header ───────────────────────────────────────────────────────
            Row(
                modifier = Modifier.padding(
                    start = padding.start,
                    top = if (narrow) 20.dp else padding.top * 2.5f,
                    end = padding.end,
                    bottom = 12.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayCircleOutline,
                    contentDescription = null,
                    modifier = Modifier.size(if (narrow) 22.dp else 26.dp),
                    tint = BrandRed,
                )
                Text(
                    text = stringResource(R.string.home_row_continue_watching),
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The count only appears once there is something to count, so a first load shows
                // the bare title.
                if (items.isNotEmpty()) {
                    Text(
                        text = "· ${items.size}",
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            when {
                // The spinner is shown only while nothing is available yet; a reload that already
                // has items keeps the grid on screen instead of flashing the spinner.
                loading && items.isEmpty() -> {
                    Loading(modifier = Modifier.fillMaxSize())
                }
                // Reached only when loading is false and the list is empty.
                items.isEmpty() -> {
                    EmptyState()
                }
                else -> {
                    // ── Grille ───────────────────────────────────────────────
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(cardW),
                        contentPadding = PaddingValues(
                            start = padding.start,
                            top = 0.dp,
                            end = padding.end,
                            bottom = eltarexStreamBottomListPadding,
                        ),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Keying by movie id keeps each cell's state tied to its movie when the
                        // list reorders; the grid requires these keys to be unique, so two items
                        // with the same id are not allowed.
                        itemsIndexed(items, key = { _, m -> m.id }) { index, movie ->
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                // Only index 0 gets the focus modifier; the surrounding Box
                                // centers the card when the adaptive cell is wider than the card.
                                ContinueWatchingCard(
                                    movie = movie,
                                    onClick = { openMovieDetails(movie) },
                                    isTv = isTablet,
                                    modifier = if (index == 0)
                                        Modifier.focusOnInitialVisibility(isFirstItemVisible)
                                    else Modifier,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Dimmed, centered placeholder that reuses the section title string as its only label.
 */
@Composable
private fun EmptyState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Filled.PlayCircleOutline,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.White.copy(alpha = 0.2f),
            )
            Text(
                text = stringResource(R.string.home_row_continue_watching),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
