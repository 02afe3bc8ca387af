/*
 * Renders the live TV tab from LiveTvViewModel's state: a message with a retry button when there
 * is no IPTV line or loading failed, and once Ready, categories beside or above a channel grid.
 * The device and the available width choose between a TV layout, with a category column and an
 * adaptive grid, and a compact one, with a chip row and a fixed-column grid. Category clicks go to
 * the view model, which supplies the new channels through its state. The view model turns channel
 * clicks into a Movie before they reach the caller. Both layouts report whether their channel grid
 * is at its first item, so the top bar can follow.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.Glass.NetflixRed

// Compose keeps hand-written lambdas of this screen in `ComposableSingletons$LiveTvScreenKt`
// (ComposableSingletonsLiveTvScreen.kt); the screen lives in this file so that the compiler's own
// class for a LiveTvScreen.kt does not clash with it.

/**
 * Live TV tab: checks the user's IPTV line, then shows its categories and the channels of the
 * selected one; a channel opens in the player as a `live_<streamId>` title.
 */
@Composable
fun LiveTvScreen(
    onChannelClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    viewModel: LiveTvViewModel = hiltViewModel(),
) {
    // The whole screen follows this single state, collected only while the lifecycle is at least
    // started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The callbacks are remembered with their inputs as keys, so their identity stays the same
    // across recompositions and children given them are not forced to recompose.
    val openChannel: (LiveChannelDto) -> Unit = remember(viewModel, onChannelClick) {
        { channel -> onChannelClick(viewModel.channelToMovie(channel)) }
    }
    val selectCategory: (LiveCategoryDto) -> Unit = remember(viewModel) { { viewModel.selectCategory(it) } }
    val retry: () -> Unit = remember(viewModel) { { viewModel.retry() } }

    // BoxWithConstraints exposes maxWidth, which decides both the compact choice and the compact
    // column count.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // A phone is always compact; any other device becomes compact below 620 dp of width.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // Loading content is drawn by the shared singleton lambda, invoked with this constraints
        // scope. NoIptv and Error share one message layout and both retry through the view model.
        when (val state = uiState) {
            is LiveTvUiState.Loading -> `ComposableSingletons$LiveTvScreenKt`.lambda_4(this)
            is LiveTvUiState.NoIptv -> LiveTvMessage(
                title = "IPTV non disponibile",
                message = state.message,
                onAction = retry,
                actionContent = `ComposableSingletons$LiveTvScreenKt`.lambda_1,
            )
            is LiveTvUiState.Error -> LiveTvMessage(
                title = "Errore",
                message = state.message,
                onAction = retry,
                actionContent = `ComposableSingletons$LiveTvScreenKt`.lambda_8,
            )
            is LiveTvUiState.Ready -> {
                // One column per 116 dp, clamped to between 3 and 6. For example, 600 dp gives 5,
                // 300 dp gives 2 and is raised to 3, and 960 dp gives 8 and is capped at 6. Only
                // the compact layout uses this count.
                val columns = (maxWidth / 116.dp).toInt().coerceIn(3, 6)
                if (compact) LiveTvMobileLayout(state, columns, selectCategory, openChannel, onTopBarVisibilityChange)
                else LiveTvTvLayout(state, selectCategory, openChannel, onTopBarVisibilityChange)
            }
        }
    }
}

/** No IPTV line or a failed load: the reason and one button (retry). */
@Composable
private fun LiveTvMessage(
    title: String,
    message: String,
    onAction: () -> Unit,
    actionContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) {
    // Fills the screen and centres its content both ways, with 48 dp of padding.
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("📡", fontSize = 48.sp)
        Spacer(Modifier.height(16.dp))
        Text(title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(message, color = Color.White.copy(alpha = 0.7f), fontSize = 15.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // tvTouchClick adds touch input to the button's remote click; both run the same action,
        // and the caller supplies the button content.
        Button(onClick = onAction, modifier = Modifier.tvTouchClick(onAction), content = actionContent)
    }
}

/** TV: categories in a column on the left, the channel grid on the right. */
@Composable
private fun LiveTvTvLayout(
    state: LiveTvUiState.Ready,
    onCategorySelected: (LiveCategoryDto) -> Unit,
    onChannelClick: (LiveChannelDto) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // This grid state is attached only to the real channel grid. The placeholder grid shown while
    // channels load has its own state, so top-bar tracking follows the channel grid.
    val gridState = rememberLazyGridState()
    val atTop by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(atTop) { onTopBarVisibilityChange(atTop) }
    Row(Modifier.fillMaxSize().padding(start = 32.dp, end = 32.dp, top = 24.dp)) {
        // Built once per composition from the current Ready state and called for each index below.
        val categoryItem = LiveTvCategoryItem(state.categories, state, onCategorySelected)
        LazyColumn(
            modifier = Modifier.width(260.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            contentPadding = PaddingValues(bottom = 48.dp),
        ) {
            // Category ids are the keys, so they must be unique within the list.
            items(state.categories.size, key = { state.categories[it].categoryId }) { index ->
                categoryItem(this, index)
            }
        }
        Spacer(Modifier.width(24.dp))
        // While the selected category's channels load, the grid shows 12 fixed placeholder cells
        // drawn by a shared lambda.
        if (state.isLoadingChannels) {
            LazyVerticalGrid(columns = GridCells.Adaptive(200.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                items(12, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_3)
            }
        } else {
            // Rebuilt from the current channel list each time the Ready state changes.
            val channelItem = LiveTvChannelItem(state.channels, onChannelClick)
            LazyVerticalGrid(
                columns = GridCells.Adaptive(200.dp),
                state = gridState,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(bottom = 48.dp),
            ) {
                // Keys are stream ids, so a stream id must not repeat within a category's
                // channels.
                items(state.channels.size, key = { state.channels[it].streamId }) { index ->
                    channelItem(this, index)
                }
            }
        }
    }
}

/** Phone or narrow screen: category chips in a row above a fixed-column channel grid. */
@Composable
private fun LiveTvMobileLayout(
    state: LiveTvUiState.Ready,
    columns: Int,
    onCategorySelected: (LiveCategoryDto) -> Unit,
    onChannelClick: (LiveChannelDto) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Same top-bar tracking as the TV layout, attached only to the loaded channel grid.
    val gridState = rememberLazyGridState()
    val atTop by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(atTop) { onTopBarVisibilityChange(atTop) }
    Column(Modifier.fillMaxSize()) {
        // The selected id is null when no category is selected, so no chip is highlighted.
        val chipItem = CategoryChipsItem(state.categories, state.selectedCategory?.categoryId, onCategorySelected)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(state.categories.size, key = { state.categories[it].categoryId }) { index ->
                chipItem(this, index)
            }
        }
        // Placeholders use the same fixed column count as the real grid, so the layout does not
        // jump when channels arrive.
        if (state.isLoadingChannels) {
            LazyVerticalGrid(columns = GridCells.Fixed(columns), contentPadding = PaddingValues(14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(12, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_7)
            }
        } else {
            // The item factory is built from the current channels and reused for each index.
            val gridItem = ChannelGridItem(state.channels, onChannelClick)
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                state = gridState,
                contentPadding = PaddingValues(14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keys are stream ids, unique as in the TV layout.
                items(state.channels.size, key = { state.channels[it].streamId }) { index ->
                    gridItem(this, index)
                }
            }
        }
    }
}

/** Skeleton of the TV layout while the line is checked. */
@Composable
internal fun LiveTvSkeletonTv() {
    // Mirrors the TV layout's widths and spacing, with user scrolling turned off on the
    // placeholder lists.
    Row(Modifier.fillMaxSize().padding(start = 32.dp, end = 32.dp, top = 24.dp)) {
        // Ten placeholder rows stand in for the category column.
        LazyColumn(Modifier.width(260.dp), verticalArrangement = Arrangement.spacedBy(8.dp), userScrollEnabled = false) {
            items(10, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_5)
        }
        Spacer(Modifier.width(24.dp))
        // Twelve placeholder tiles in the same adaptive 200 dp grid the channels use.
        LazyVerticalGrid(columns = GridCells.Adaptive(200.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp), userScrollEnabled = false) {
            items(12, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_2)
        }
    }
}

/** Skeleton of the compact layout with [columns] grid columns. */
@Composable
internal fun LiveTvSkeletonMobile(columns: Int) {
    // Mirrors the compact layout, with six chip placeholders above twelve grid placeholders and
    // scrolling off.
    Column(Modifier.fillMaxSize()) {
        LazyRow(contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), userScrollEnabled = false) {
            items(6, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_5)
        }
        LazyVerticalGrid(columns = GridCells.Fixed(columns), contentPadding = PaddingValues(14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp), userScrollEnabled = false) {
            items(12, itemContent = `ComposableSingletons$LiveTvScreenKt`.lambda_6)
        }
    }
}

/** A category of the TV column; the selected one is red. */
@Composable
internal fun CategoryItem(category: LiveCategoryDto, isSelected: Boolean, onClick: () -> Unit) {
    // An unselected category is transparent with dimmed text; a selected one gets an 18% tint. Any
    // focused category takes the full colour, so focus and selection look alike while focused.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSelected) NetflixRed.copy(alpha = 0.18f) else Color.Transparent,
            contentColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.7f),
            focusedContainerColor = NetflixRed,
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        // Long names stay on one line and end in an ellipsis.
        Text(
            category.categoryName,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        )
    }
}

/** A channel of the TV grid: logo on a 16:9 tile and the name below. */
@Composable
internal fun ChannelCard(channel: LiveChannelDto, onClick: () -> Unit) {
    // The name sits below the tile rather than on it, so the tile area is left to the logo.
    Column {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.06f),
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.16f),
                focusedContentColor = Color.White,
            ),
        ) {
            // The 18 dp inset keeps the logo clear of the tile's rounded corners.
            ChannelLogo(channel, Modifier.fillMaxSize().padding(18.dp))
        }
        Text(
            channel.name,
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp, start = 2.dp),
        )
    }
}

/** A channel of the compact grid: logo tile with the name over its bottom edge. */
@Composable
internal fun MobileChannelCard(channel: LiveChannelDto, onClick: () -> Unit) {
    // A single surface holds both the logo and the name, so the whole tile is one click target.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White,
        ),
    ) {
        // The larger bottom padding keeps the logo clear of the name strip drawn over the bottom
        // edge.
        ChannelLogo(channel, Modifier.fillMaxSize().padding(start = 10.dp, end = 10.dp, top = 8.dp, bottom = 20.dp))
        // The strip spans the tile width over a 50% black backing, so the name stays readable over
        // any logo.
        Text(
            channel.name,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.BottomCenter).background(Color.Black.copy(alpha = 0.5f)).fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}

/**
 * Channel logo clipped to rounded corners, or a placeholder glyph when the channel has no icon.
 */
@Composable
private fun ChannelLogo(channel: LiveChannelDto, modifier: Modifier) {
    Box(modifier.clip(RoundedCornerShape(6.dp)), contentAlignment = Alignment.Center) {
        // A null or blank icon skips the image request entirely and shows the glyph instead.
        if (!channel.streamIcon.isNullOrBlank()) {
            AsyncImage(model = channel.streamIcon, contentDescription = channel.name, modifier = Modifier.fillMaxSize())
        } else {
            Text("📺", fontSize = 28.sp)
        }
    }
}
