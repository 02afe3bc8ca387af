/*
 * Holds two history screens, each fed by its own view model's flow. Watched titles show as a
 * poster grid on compact layouts and as a list of rows otherwise. Recent search queries show as
 * rows, and pressing a row removes that query. Both screens fall back to EmptySection when their
 * list is empty. Both key their lazy items by values taken from the data, so those values must be
 * unique within a list.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.PosterImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/** Titles watched on this profile: a list on TV, a poster grid on phones. */
@Composable
fun WatchHistoryScreen(viewModel: WatchHistoryViewModel = hiltViewModel()) {
    // The screen recomposes whenever the view model emits a new list; collection pauses below
    // STARTED.
    val history by viewModel.history.collectAsStateWithLifecycle()
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Same compact test as the profile wizard: a phone, or any width under 620 dp.
        val compact = isMobileDevice() || maxWidth < 620.dp
        Column(Modifier.fillMaxSize().padding(horizontal = if (compact) 16.dp else 24.dp, vertical = 16.dp)) {
            SectionHeader(stringResource(R.string.profile_section_watched), stringResource(R.string.watch_history_explain))
            // An empty list takes priority over the layout choice, so no grid or list is built
            // with zero items.
            when {
                history.isEmpty() -> EmptySection(
                    stringResource(R.string.watch_history_empty_title),
                    stringResource(R.string.watch_history_empty_sub),
                )
                // Cells are at least 108 dp wide with 10 dp gaps. On a 360 dp phone, the 328 dp
                // left after padding gives (328 + 10) / (108 + 10), which rounds down to 2
                // columns.
                compact -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(108.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    contentPadding = PaddingValues(bottom = 24.dp),
                ) {
                    // Items are indexed by position and keyed by each movie's id. Lazy layouts
                    // reject duplicate keys, so a repeated id would break the grid.
                    items(history.size, key = { history[it].id }) { WatchHistoryCompactItemContent(history)(this, it) }
                }
                else -> LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(bottom = 24.dp),
                ) {
                    // The TV list uses the same id keys.
                    items(history, key = { it.id }) { movie -> WatchHistoryListItem(movie = movie) }
                }
            }
        }
    }
}

/** A watched title as a list row: poster, name, year and the "Visto" mark. */
@Composable
fun WatchHistoryListItem(movie: Movie) {
    // The empty onClick still makes the row a focusable Surface. D-pad navigation highlights and
    // slightly scales it, but a press does nothing.
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SectionCardBg,
            contentColor = SectionText,
            focusedContainerColor = Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
    ) {
        Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // 60 by 90 dp gives the poster a 2:3 frame, clipped to rounded corners.
            Box(Modifier.width(60.dp).height(90.dp).clip(RoundedCornerShape(8.dp))) {
                PosterImage(movie = movie, modifier = Modifier.fillMaxSize())
            }
            Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                Text(movie.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The year line is left out when the movie has no year.
                movie.year?.let { Text(it, fontSize = 12.sp, color = SectionTextMid) }
            }
            Text(stringResource(R.string.watch_history_seen), fontSize = 12.sp, fontWeight = FontWeight.Bold, color = SectionRed)
        }
    }
}

/** Recent searches of the search screen: remove one, or clear them all. */
@Composable
fun SearchHistoryScreen(viewModel: SearchHistoryViewModel = hiltViewModel()) {
    // The list elements are the query strings themselves.
    val history by viewModel.history.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { SectionHeader(stringResource(R.string.search_history_title)) }
            // Clear all is offered only when there is something to clear.
            if (history.isNotEmpty()) {
                SectionButton(stringResource(R.string.search_history_clear_all), primary = false) { viewModel.clearAll() }
            }
        }
        if (history.isEmpty()) {
            EmptySection(stringResource(R.string.search_history_empty_title), stringResource(R.string.search_history_empty_sub))
        } else {
            // Resolved once for all rows rather than once per item.
            val removeCd = stringResource(R.string.search_history_remove_cd)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                // The query string is its own key, so two equal queries in the list would clash.
                items(history, key = { it }) { query ->
                    val remove = { viewModel.remove(query) }
                    // Pressing anywhere on a row removes that query. The close icon only marks the
                    // action and carries the content description.
                    Surface(
                        onClick = remove,
                        modifier = Modifier.fillMaxWidth().tvTouchClick(remove),
                        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = SectionCardBg,
                            contentColor = SectionText,
                            focusedContainerColor = Color.White,
                            focusedContentColor = Color.Black,
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
                    ) {
                        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(query, fontSize = 15.sp, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Icon(Icons.Default.Close, contentDescription = removeCd, modifier = Modifier.size(18.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centred title and subtitle shown by both history screens when their list is empty. It is
 * internal, so other files in the module can use it too.
 */
@Composable
internal fun EmptySection(title: String, subtitle: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = SectionText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = SectionTextMid, fontSize = 13.sp)
    }
}
