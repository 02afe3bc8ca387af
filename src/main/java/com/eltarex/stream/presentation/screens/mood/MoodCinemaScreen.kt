/*
 * Builds the mood-based recommendation screen as a single lazy grid. While no mood has been asked,
 * the grid shows a prompt hero and preset tiles; once one has, it shows the results for the last
 * mood. Typed text, presets, voice and retry all lead into MoodCinemaViewModel.queryMood. The
 * state's lastMood, loading, error, results and loadingReasons then decide what the grid contains.
 * Voice input passes through a permission check and a speech controller, with a listening overlay
 * drawn over the grid, and the top bar is told to show only while the grid sits near its first
 * item.
 */
package com.eltarex.stream.presentation.screens.mood

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.MoodItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.search.VoiceListeningOverlay
import com.eltarex.stream.presentation.screens.search.VoiceSearchState
import com.eltarex.stream.presentation.screens.search.rememberVoiceSearchController

/**
 * Shared colours. BrandRed, TextHi and TextMid are internal so other files in the module can reuse
 * them, while MoodBackground stays private to this file.
 */
internal val BrandRed = Color(0xFFE50914)
internal val TextHi = Color.White
internal val TextMid = Color.White.copy(alpha = 0.62f)
private val MoodBackground = Color(0xFF0B0809)

/**
 * Each chip's label is used as its LazyRow key in QuickMoodChips, so labels must stay distinct; a
 * duplicate key makes the lazy list throw.
 */
internal val QuickChips = listOf(
    QuickChip("Sono stanco", "sono stanco, voglio qualcosa di leggero e rilassante"),
    QuickChip("Voglio ridere", "voglio ridere con una commedia leggera"),
    QuickChip("Serata in famiglia", "film da vedere in famiglia, allegro"),
    QuickChip("Ho bisogno di adrenalina", "adrenalina, azione e inseguimenti"),
    QuickChip("Voglio emozionarmi", "una storia commovente e romantica"),
)

/**
 * Preset tiles for the prompt grid, shown in this order. Each label becomes the grid key
 * "preset-<label>" through presetKey, so labels must be unique within this list.
 */
internal val MoodPresets = listOf(
    MoodPreset("Adrenalina", "Azione senza respiro", "adrenalina e inseguimenti", "", Color(0xFFE50914)),
    MoodPreset("Risate", "Leggero e divertente", "risate, qualcosa di leggero", "", Color(0xFFE6A700)),
    MoodPreset("Commovente", "Storie che toccano", "commovente e malinconia", "", Color(0xFF1E63E0)),
    MoodPreset("Brivido", "Paura nella notte", "paura e brivido", "", Color(0xFF6B2FB3)),
    MoodPreset("Mistero", "Indagini e tensione", "mistero, indagine e tensione", "", Color(0xFF127C7C)),
    MoodPreset("Relax", "Natura e viaggi", "relax, natura e viaggio", "", Color(0xFF1F8B4C)),
    MoodPreset("Romantico", "Amore e batticuore", "romantico e leggero", "", Color(0xFFD6336C)),
    MoodPreset("Famiglia", "Per tutte le età", "famiglia, avventura e allegro", "", Color(0xFFE8590C)),
)

/**
 * Mood cinema: the prompt (input bar, quick chips, preset tiles) until a mood is asked, then the
 * AI picks with their reasons. BACK on the picks returns to the prompt; on the prompt it leaves.
 */
@Composable
fun MoodCinemaScreen(
    onMovieClick: (Movie) -> Unit,
    onBack: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    model: MoodCinemaViewModel = hiltViewModel(),
) {
    // Read through collectAsStateWithLifecycle, so collection pauses while the lifecycle is below
    // STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()
    // derivedStateOf turns the two fast-changing scroll values into one Boolean, so readers only
    // update when it flips. Near the top means the first item is visible with less than 100px
    // scrolled. An offset of 40 keeps the bar, 150 hides it, and any later first item hides it.
    val isTop by remember {
        derivedStateOf { gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset < 100 }
    }
    // Fires on the initial value and then only when isTop flips, not on every scroll frame.
    LaunchedEffect(isTop) { onTopBarVisibilityChange(isTop) }

    // The controller returns the live voice state plus start and stop actions. A recognised phrase
    // goes straight to queryMood, just like typed text.
    val (voiceState, startVoice, stopVoice) = rememberVoiceSearchController { spoken ->
        model.queryMood(spoken)
    }
    val context = LocalContext.current
    // Read here because stringResource is composable and cannot be called inside the permission
    // callback.
    val permissionDeniedMessage = stringResource(R.string.voice_permission_needed)
    // Result callback of the runtime permission dialog: granting starts listening at once, and
    // denial only shows a long toast.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) startVoice()
        else Toast.makeText(context, permissionDeniedMessage, Toast.LENGTH_LONG).show()
    }
    // Mic entry point: if RECORD_AUDIO is already granted it starts listening directly, otherwise
    // it asks first and leaves the rest to the launcher callback.
    val onVoice: () -> Unit = {
        val hasPerm = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED
        if (hasPerm) startVoice()
        else permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    // An empty lastMood selects the prompt. This one flag switches both the grid content and the
    // BACK behaviour.
    val showPrompt = state.lastMood.isEmpty()
    // On the prompt, BACK leaves through onBack. On results it only calls model.reset and stays on
    // this screen.
    BackHandler { if (showPrompt) onBack() else model.reset() }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MoodBackground),
    ) {
        // Compact when isMobileDevice() returns true or the width is under 620dp.
        val isCompact = isMobileDevice() || maxWidth < 620.dp
        // Column count: 2 on compact screens in both modes, 4 for preset tiles on wide screens and
        // 5 for result posters on wide screens. For example, a 1280dp-wide TV showing results gets
        // 5 columns.
        val columns = when {
            showPrompt && isCompact -> 2
            showPrompt -> 4
            isCompact -> 2
            else -> 5
        }
        // These are content paddings, so they live inside the scrolling area and scroll away with
        // the items; the 96dp top applies only on wide screens.
        val side = if (isCompact) 16.dp else 56.dp
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = side,
                top = if (isCompact) 16.dp else 96.dp,
                end = side,
                bottom = 48.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(if (isCompact) 14.dp else 22.dp),
            horizontalArrangement = Arrangement.spacedBy(if (isCompact) 12.dp else 20.dp),
        ) {
            if (showPrompt) {
                // The hero spans maxLineSpan, which is the full row whatever the column count. Its
                // text submit and its presets both go to queryMood.
                item(key = "hero", span = { GridItemSpan(maxLineSpan) }) {
                    EmptyHeroCompactColumn(
                        onVoice = onVoice,
                        onTextSubmit = model::queryMood,
                        onPreset = model::queryMood,
                    )
                }
                // Key and span lambdas in (index, item) form. presetKey casts the item to
                // MoodPreset and returns "preset-<label>", and presetSpan gives each tile one
                // cell.
                val presetKey = { _: Int, preset: Any? -> "preset-${(preset as MoodPreset).label}" }
                val presetSpan = { _: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, _: Int, _: Any? ->
                    GridItemSpan(1)
                }
                // Compact and wide use different helper sets, each given MoodPresets and
                // model::queryMood. In each item block the helper returns a function that is
                // called at once with the grid item scope and the index.
                if (isCompact) {
                    items(
                        count = MoodPresets.size,
                        key = EmptyHeroCompactKey(presetKey, MoodPresets),
                        span = EmptyHeroCompactSpan(presetSpan, MoodPresets),
                        contentType = EmptyHeroCompactContentType(MoodPresets),
                    ) { index -> EmptyHeroCompactItem(MoodPresets, model::queryMood)(this, index) }
                } else {
                    items(
                        count = MoodPresets.size,
                        key = EmptyHeroKey(presetKey, MoodPresets),
                        span = EmptyHeroSpan(presetSpan, MoodPresets),
                        contentType = EmptyHeroContentType(MoodPresets),
                    ) { index -> EmptyHeroItem(MoodPresets, model::queryMood)(this, index) }
                }
            } else {
                // The results header always comes first, above the loader, the message or the
                // posters.
                item(key = "results-header", span = { GridItemSpan(maxLineSpan) }) {
                    MoodResultsHeader(
                        mood = state.lastMood,
                        loadingReasons = state.loadingReasons,
                        onReset = model::reset,
                    )
                }
                // Copied into a local val so the null check in the when below smart-casts it to
                // String inside the item.
                val error = state.error
                // Branch order sets precedence: loading wins over an error, and an error wins over
                // an empty list. So a retry in flight shows the loader even if error were still
                // set.
                when {
                    state.loading -> item(key = "loading", span = { GridItemSpan(maxLineSpan) }) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(240.dp),
                            contentAlignment = Alignment.Center,
                        ) { MugiSkullLoader(64.dp) }
                    }
                    // Retry sends the same lastMood again.
                    error != null -> item(key = "error", span = { GridItemSpan(maxLineSpan) }) {
                        MoodMessage(
                            text = error,
                            actionLabel = "Riprova",
                            onAction = { model.queryMood(state.lastMood) },
                        )
                    }
                    // Reached only when not loading and no error is set, so an empty list here
                    // means the query returned no titles.
                    state.results.isEmpty() -> item(key = "empty", span = { GridItemSpan(maxLineSpan) }) {
                        MoodMessage(
                            text = "Nessun titolo per questo mood. Prova a descriverlo con altre parole.",
                            actionLabel = "Cambia mood",
                            onAction = model::reset,
                        )
                    }
                    else -> {
                        // Posters are keyed by MoodItemDto.id, so ids must be unique within
                        // results; a duplicate key makes the grid throw. MoodGridItem gets the
                        // whole list plus the index. A click builds a handler from onMovieClick
                        // and the item with ResultsMovieClick and invokes it at once.
                        val results = state.results
                        items(
                            count = results.size,
                            key = MoodItemKey({ _, item -> (item as MoodItemDto).id }, results),
                            span = MoodItemSpan({ _, _, _ -> GridItemSpan(1) }, results),
                            contentType = MoodItemContentType(results),
                        ) { index ->
                            MoodGridItem(
                                index = index,
                                items = results,
                                onMovieClick = { item -> ResultsMovieClick(onMovieClick, item)() },
                            )
                        }
                    }
                }
            }
        }

        // Listening layer with the live transcript, painted over the grid.
        AnimatedVisibility(
            visible = voiceState.value is VoiceSearchState.Listening ||
                voiceState.value is VoiceSearchState.PartialResult,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // In Listening state partialText is null; PartialResult passes its running transcript.
            // Cancel calls the controller's stop action.
            VoiceListeningOverlay(
                partialText = (voiceState.value as? VoiceSearchState.PartialResult)?.text,
                onCancel = stopVoice,
            )
        }
    }
}

/** Small red label with a leading rule. */
@Composable
internal fun EyebrowTag(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An 18dp by 2dp BrandRed bar serves as the leading rule.
        Box(
            modifier = Modifier
                .width(18.dp)
                .height(2.dp)
                .background(BrandRed),
        )
        Text(
            text = text,
            color = BrandRed,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 2.sp,
        )
    }
}

/** Mic button, the mood text field and its submit button. */
@Composable
internal fun MoodInputBar(
    onVoice: () -> Unit,
    onTextSubmit: (String) -> Unit,
) {
    // Text and focus are plain remember state, local to this bar: leaving composition drops the
    // typed text, and submitting does not clear it.
    var text by remember { mutableStateOf("") }
    var focused by remember { mutableStateOf(false) }
    // Blank input does nothing; otherwise the trimmed text is sent, so "  ridere  " goes out as
    // "ridere". Both the keyboard's Search action and the Cerca button use this.
    val submit: () -> Unit = { if (text.isNotBlank()) onTextSubmit(text.trim()) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Round mic button: on focus it fills with BrandRed and grows by 10%.
        Surface(
            onClick = onVoice,
            modifier = Modifier
                .size(52.dp)
                .tvTouchClick(onVoice),
            shape = ClickableSurfaceDefaults.shape(CircleShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.08f),
                contentColor = TextHi,
                focusedContainerColor = BrandRed,
                focusedContentColor = TextHi,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
        ) {
            Icon(
                imageVector = Icons.Filled.Mic,
                contentDescription = stringResource(R.string.search_voice_button_cd),
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // The field's focus is tracked through onFocusChanged and drives the border: 2dp BrandRed
        // when focused, 1dp faint white otherwise.
        BasicTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focused = it.isFocused }
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White.copy(alpha = 0.07f))
                .border(
                    width = if (focused) 2.dp else 1.dp,
                    color = if (focused) BrandRed else Color.White.copy(alpha = 0.14f),
                    shape = RoundedCornerShape(14.dp),
                )
                .padding(horizontal = 18.dp, vertical = 15.dp),
            singleLine = true,
            textStyle = TextStyle(color = TextHi, fontSize = 16.sp),
            cursorBrush = SolidColor(BrandRed),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit() }),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder shows only while the text is empty. innerTextField is drawn
                    // after it, so the cursor and typed text sit on top.
                    if (text.isEmpty()) {
                        Text(
                            text = "Es. voglio ridere dopo una giornata pesante",
                            color = TextMid,
                            fontSize = 16.sp,
                            maxLines = 1,
                        )
                    }
                    innerTextField()
                }
            },
        )
        MoodButton(label = "Cerca", onClick = submit)
    }
}

/** Ready-made moods as chips; a click asks for the chip's query. */
@Composable
internal fun QuickMoodChips(
    quickChips: List<QuickChip>,
    onPreset: (String) -> Unit,
) {
    // Horizontal scrolling row of chips; each chip sends its query, not its label, to onPreset.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(quickChips, key = { it.label }) { chip ->
            val onClick = { onPreset(chip.query) }
            Surface(
                onClick = onClick,
                modifier = Modifier.tvTouchClick(onClick),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(20.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.08f),
                    contentColor = TextHi,
                    focusedContainerColor = BrandRed,
                    focusedContentColor = TextHi,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
            ) {
                Text(
                    text = chip.label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** A preset tile: the accent colour (and backdrop, if any) with the mood's name and subtitle. */
@Composable
internal fun PresetTileCard(
    preset: MoodPreset,
    onClick: () -> Unit,
    index: Int,
) {
    // Layers are painted in order: accent gradient, optional backdrop image, a dark bottom scrim
    // so the text stays readable, then the number and the texts. Focus keeps the container colour
    // and only adds a 2dp white border and 5% scale.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 10f)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(14.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = MoodBackground,
            contentColor = TextHi,
            focusedContainerColor = MoodBackground,
            focusedContentColor = TextHi,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, TextHi),
                shape = RoundedCornerShape(14.dp),
            ),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.linearGradient(listOf(preset.accent, MoodBackground))),
        )
        // A blank backdrop URL skips the image, leaving only the gradient under the scrim.
        if (preset.backdropUrl.isNotBlank()) {
            AsyncImage(
                model = preset.backdropUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f)))),
        )
        // The tile number is index + 1 padded to two digits: index 0 shows 01 and index 11 shows
        // 12.
        Text(
            text = "%02d".format(index + 1),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(12.dp),
            color = TextHi.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(14.dp),
        ) {
            Text(
                text = preset.label,
                color = TextHi,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
            )
            // The subtitle is capped at two lines with an ellipsis, so long subtitles cannot push
            // the label out of the 16:10 tile.
            Text(
                text = preset.subtitle,
                color = TextMid,
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** A picked title: poster, title and, once it arrives, the AI's reason. */
@Composable
internal fun MoodPosterCard(
    item: MoodItemDto,
    onClick: () -> Unit,
) {
    // The Column holds the clickable poster and, below it, the texts. The texts sit outside the
    // Surface, so only the poster scales and gets the red focus border.
    Column(modifier = Modifier.fillMaxWidth()) {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0xFF15100F),
                focusedContainerColor = Color(0xFF15100F),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, BrandRed),
                    shape = RoundedCornerShape(10.dp),
                ),
            ),
        ) {
            // Uses posterUrl first and backdropUrl when posterUrl is null; Crop fills the 2:3
            // frame.
            AsyncImage(
                model = item.posterUrl ?: item.backdropUrl,
                contentDescription = item.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Text(
            text = item.title,
            modifier = Modifier.padding(top = 8.dp),
            color = TextHi,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The reason line appears only when non-null and is capped at four lines, so cards in one
        // row can differ in height.
        item.reason?.let { reason ->
            Text(
                text = reason,
                modifier = Modifier.padding(top = 4.dp),
                color = TextMid,
                fontSize = 11.sp,
                lineHeight = 15.sp,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Header above the results: the asked mood in curly quotes, a notice while loadingReasons is true,
 * and a button that calls reset.
 */
@Composable
private fun MoodResultsHeader(
    mood: String,
    loadingReasons: Boolean,
    onReset: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        EyebrowTag("IL TUO MOOD")
        // Long moods are cut to two lines with an ellipsis.
        Text(
            text = "“$mood”",
            color = TextHi,
            fontSize = 30.sp,
            fontWeight = FontWeight.Black,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (loadingReasons) {
            Text(
                text = "L'AI sta scrivendo perché ogni titolo fa per te…",
                color = TextMid,
                fontSize = 13.sp,
            )
        }
        MoodButton(label = "Cambia mood", onClick = onReset)
    }
}

/**
 * Centred message with one action, used for both the error (retry) case and the empty (change
 * mood) case.
 */
@Composable
private fun MoodMessage(
    text: String,
    actionLabel: String,
    onAction: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Text(text = text, color = TextMid, fontSize = 15.sp)
        MoodButton(label = actionLabel, onClick = onAction)
    }
}

/**
 * Shared text button for Cerca, Cambia mood and the message actions. Unfocused it has a faint
 * white fill; focused it turns BrandRed and scales by 5%.
 */
@Composable
private fun MoodButton(label: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.1f),
            contentColor = TextHi,
            focusedContainerColor = BrandRed,
            focusedContentColor = TextHi,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 22.dp, vertical = 12.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
