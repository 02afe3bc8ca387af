/*
 * Builds the search screen for TV and touch devices in Jetpack Compose. SearchScreen collects the
 * view model's search state and history, reduces the state to a result list plus Idle, Searching
 * and Error flags, and hands everything to SearchResult. SearchResult owns the query text, focus,
 * the selected type filter and voice input. It renders one LazyColumn: the search field, history
 * chips while idle, an error or no-results message, type chips on compact widths, a header with
 * audio-label counts and a grid of poster cards split into fixed-column rows. Voice input runs
 * from the mic button through a RECORD_AUDIO check or request to the voice controller, whose
 * partial and final transcripts are written into the field and searched while an overlay covers
 * the results.
 */
package com.eltarex.stream.presentation.screens.search

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text as TvText
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.inferAudioLabel
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.theme.eltarexStreamCardShape
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Connects the view model to SearchResult: it turns the single search state into a result list and
 * three boolean flags, and forwards the view model's query and clearHistory as callbacks. The
 * top-bar callback is driven here by scroll position and is also passed to SearchResult as
 * onScroll, so the parent can be notified from both places.
 */
@OptIn(ExperimentalTvMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun SearchScreen(
    onMovieClick: (Movie) -> Unit,
    // Reports whether the list is at the top so the parent can collapse
    // or restore its top bar.
    onTopBarVisibilityChange: (Boolean) -> Unit,
    model: SearchScreenViewModel = hiltViewModel()
) {
    // The list state is created here rather than inside SearchResult so this composable can watch
    // the scroll position while SearchResult scrolls the same list.
    val listState = rememberLazyListState()
    // Treat anything within 100 px of the top as the top.
    val isScrollTop by remember {
        // derivedStateOf makes readers of isScrollTop recompose only when the boolean flips, not
        // on every pixel of scroll; on item 0, offsets 10, 40 and 99 all stay true, and 100 turns
        // it false.
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < 100
        }
    }
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and keeps
    // the last value, so the screen shows the previous state on return.
    val searchState by model.searchState.collectAsStateWithLifecycle()
    // Recent-search history; an empty list hides the row.
    val history by model.history.collectAsStateWithLifecycle()
    // Push the top flag to the parent whenever it changes.
    LaunchedEffect(isScrollTop) { onTopBarVisibilityChange(isScrollTop) }
    // Only `SearchState.Done` carries results; every other state shows an
    // empty list. Idle / Searching / Error are exposed via separate flags
    // so SearchResult can render the right placeholder.
    val movies = (searchState as? SearchState.Done)?.movieList.orEmpty()

    // searchMovies is bound to model::query, so keystrokes, voice transcripts, history taps and
    // Retry all reach the same view model entry point.
    SearchResult(
        movieList = movies,
        searchMovies = model::query,
        onMovieClick = onMovieClick,
        state = listState,
        isSearching = searchState is SearchState.Searching,
        history = history,
        onClearHistory = model::clearHistory,
        isIdle = searchState is SearchState.Idle,
        isError = searchState is SearchState.Error,
        onScroll = onTopBarVisibilityChange,
    )
}

/**
 * Stateful body of the screen. It keeps the query text, the type filter, the voice controller and
 * the focus handling, and builds a single LazyColumn whose items appear according to the flags
 * passed in. Results are laid out as manual rows inside that column rather than as a lazy grid, so
 * the field, the messages, the chips and the posters all scroll together.
 */
@OptIn(
    ExperimentalComposeUiApi::class,
    ExperimentalTvMaterial3Api::class
)
@Composable
fun SearchResult(
    movieList: List<Movie>,
    searchMovies: (String) -> Unit,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    isSearching: Boolean = false,
    // Recent-search strip; empty hides the row.
    history: List<String> = emptyList(),
    onClearHistory: () -> Unit = {},
    // True iff SearchState is Idle — used to gate the history row so it
    // doesn't appear when results / errors are on screen.
    isIdle: Boolean = true,
    // True iff SearchState is Error — use a neutral offline/retry copy
    // instead of implying the provider genuinely has no matches.
    isError: Boolean = false,
    // Invoked from the list's up-guard when it scrolls back to the top.
    onScroll: (Boolean) -> Unit = {},
) {
    // The dashboard padding is used only on wide layouts; compact layouts replace it with a fixed
    // 16 dp on each side.
    val childPadding = rememberChildPadding()
    // On non-leanback devices the initial-focus effect below also retries the focus request and
    // opens the soft keyboard.
    val isTv = isLeanbackTv()
    // Shared by the initial-focus effect, the field surface's click handler and the text field
    // itself, so all three target the same focus node.
    val textFieldFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Passed into the BasicTextField so that focus of the inner editable, not of the surrounding
    // Surface, drives the border width and colour in SearchFieldItem.
    val tfInteractionSource = remember { MutableInteractionSource() }
    val isTfFocused by tfInteractionSource.collectIsFocusedAsState()

    // The visible query lives here rather than in the view model. Typing, final voice transcripts
    // and partial transcripts all write it; the Retry action and the no-results message read it
    // back.
    var textFieldValue by remember { mutableStateOf("") }
    // Kept across new result lists; safeFilter below decides whether it still applies to the
    // current results.
    var selectedTypeFilter by remember { mutableStateOf(SearchTypeFilter.All) }

    // The controller's return value is destructured into its state, a start action and a stop
    // action. This callback handles final transcripts, and blank ones are dropped, so an empty
    // recognition neither clears the field nor starts a search.
    val (voiceState, startVoice, stopVoice) = rememberVoiceSearchController { transcript ->
        if (transcript.isNotBlank()) {
            textFieldValue = transcript
            searchMovies(transcript)
        }
    }
    // Keyed on Unit, so it runs once when SearchResult enters composition. runCatching swallows
    // the exception requestFocus throws when the requester is not yet attached to a laid-out node,
    // so an attempt that comes too early simply does nothing.
    LaunchedEffect(Unit) {
        // Single-shot initial focus only.
        runCatching { textFieldFocusRequester.requestFocus() }
        if (!isTv) {
            // On touch devices retry focus once the layout has settled,
            // then bring up the soft keyboard.
            delay(150)
            runCatching { textFieldFocusRequester.requestFocus() }
            // The keyboard controller can be null, in which case the safe call skips showing the
            // keyboard.
            runCatching { softwareKeyboardController?.show() }
        }
    }
    // Streaming partial results: when the recogniser emits an interim
    // hypothesis, mirror it straight into the field so the user sees the
    // search rebound live as they speak. Final results are already baked
    // into `textFieldValue` via the onResult callback above.
    LaunchedEffect(voiceState.value) {
        // The effect is keyed on the state value, so it restarts for each new emission. Reading
        // the value into a local allows the smart cast to PartialResult, which the property getter
        // would not allow.
        val s = voiceState.value
        if (s is VoiceSearchState.PartialResult) {
            val partial = s.text
            // Skipping text equal to the field avoids a duplicate query when the recogniser
            // repeats a hypothesis; for example, partials "bat", "bat", "batman" produce two
            // searches, not three.
            if (partial.isNotBlank() && partial != textFieldValue) {
                textFieldValue = partial
                searchMovies(partial)
            }
        }
    }

    // Runtime permission gate. If the grant is already present we go
    // straight to the recogniser; otherwise we prompt, start on grant and
    // show a toast on deny.
    val context = LocalContext.current
    // Resolved during composition because the launcher callback runs outside composition, where
    // stringResource cannot be called.
    val permissionDeniedMessage = stringResource(R.string.search_voice_permission_denied)
    // The result callback receives whether RECORD_AUDIO was granted; a grant starts recognition
    // straight away, so the user does not have to press the mic a second time.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            startVoice()
        } else {
            Toast.makeText(
                context,
                permissionDeniedMessage,
                Toast.LENGTH_LONG,
            ).show()
        }
    }
    // The permission is checked on every press rather than once. If it is revoked in system
    // settings while the screen is open, the next press goes back through the request.
    val onVoiceButtonClick: () -> Unit = {
        val hasPerm = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED
        if (hasPerm) startVoice()
        else permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    // Whether the results list is at (or within 80 px of) the top; drives
    // the up-guard on the LazyColumn below.
    val isSearchTop by remember {
        // Uses an 80 px threshold, against the 100 px in SearchScreen. Between 80 and 99 px on the
        // first item, the top-bar flag still reads as top while this flag does not.
        derivedStateOf {
            state.firstVisibleItemIndex == 0
                && state.firstVisibleItemScrollOffset < 80
        }
    }
    // scrollToItem is a suspend call, so the up-guard's action launches it in this
    // composition-bound scope, which is cancelled when SearchResult leaves composition.
    val searchScope = rememberCoroutineScope()

    // BoxWithConstraints lets us scale grid columns from the rendered
    // width. Mobile devices or widths under 620 dp use the compact layout.
    BoxWithConstraints(modifier = modifier) {
        // Example: a 540 dp window is compact by width even when isMobileDevice returns false,
        // while a mobile device is compact at any width.
        val widthAllowsCompact = maxWidth < 620.dp
        // Non-compact layouts always use six columns. Compact ones divide the width by 118 dp and
        // truncate: 400 dp gives 3.39, so 3 columns, and 500 dp gives 4.24, so 4. A mobile device
        // 900 dp wide gives 7, which is clamped to 6.
        val isCompactWidth = isMobileDevice() || widthAllowsCompact
        val horizontalStart = if (isCompactWidth) 16.dp else childPadding.start
        val horizontalEnd = if (isCompactWidth) 16.dp else childPadding.end
        // ~118 dp per card on phones gives 3 cols at ~360 dp, 4 at ~480 dp,
        // 5 at ~600 dp; clamped to 3..6 columns.
        val mobileColumns = if (isCompactWidth) {
            ((maxWidth / 118.dp).toInt()).coerceIn(3, 6)
        } else 6
        // Recomputed only when the result list key changes, since the bucket counts depend on
        // nothing else.
        val typeBuckets = remember(movieList) { buildSearchTypeBuckets(movieList) }
        // Fall back to All when the selected bucket is missing from the
        // current results.
        val safeFilter = if (typeBuckets.any { it.first == selectedTypeFilter }) selectedTypeFilter
            else SearchTypeFilter.All
        // Wide layouts never show the type chips, so they always use the full list whatever filter
        // is stored. Compact layouts with All selected also pass the list through unfiltered.
        val filteredMovieList =
            if (!isCompactWidth || safeFilter == SearchTypeFilter.All) movieList
            else movieList.filter { it.searchType() == safeFilter }
        // The search field is always item 0 of this column, so the two top checks above
        // effectively measure whether the field row is still at the top.
        LazyColumn(
            // Up-navigation guard for the top of the list.
            modifier = Modifier
                .fillMaxSize()
                .tvLazyColumnUpGuard({
                    // The guard receives the top check as a lambda, so it reads the current
                    // derived value when it runs; its action jumps to item 0 without animation and
                    // then reports the top state through onScroll.
                    isSearchTop
                }) { searchScope.launch { state.scrollToItem(0); onScroll(true) } },
            state = state,
        ) {

            item {
                // The field writes textFieldValue through onQueryChange and searches through
                // onSearch. Only the Listening voice state switches its placeholder, not
                // PartialResult.
                SearchFieldItem(
                    startPadding = horizontalStart,
                    query = textFieldValue,
                    onQueryChange = { textFieldValue = it },
                    onSearch = searchMovies,
                    onVoiceClick = onVoiceButtonClick,
                    isVoiceListening = voiceState.value is VoiceSearchState.Listening,
                    focusRequester = textFieldFocusRequester,
                    focusManager = focusManager,
                    interactionSource = tfInteractionSource,
                    isFocused = isTfFocused,
                )
            }

            // History row only renders in the truly-empty state (user
            // hasn't typed, searched, or hit an error).
            if (isIdle && history.isNotEmpty()) {
                item {
                    // A chip tap passes its stored query straight to searchMovies; the clear
                    // action is the view model callback received by SearchResult.
                    HistoryChipsRow(
                        history = history,
                        startPadding = horizontalStart,
                        endPadding = horizontalEnd,
                        onHistoryClick = searchMovies,
                        onClearHistory = onClearHistory,
                    )
                }
            }

            // Error takes precedence over the no-results message, so a failed search never claims
            // there were no matches. Retry resends whatever text is currently in the field.
            if (isError) {
                item {
                    SearchMessageState(
                        title = "SEARCH UNAVAILABLE",
                        subtitle = "We could not search right now",
                        description = "Check your connection and try searching again.",
                        actionLabel = "Retry",
                        onAction = { searchMovies(textFieldValue) },
                    )
                }
            } else if (!isSearching && !isIdle && movieList.isEmpty() && textFieldValue.length >= 2) {
                // Shown only after a finished, non-idle search returned nothing for a query of at
                // least two characters: "x" with an empty list shows nothing, while "xz" shows
                // this message. It checks the unfiltered list, so a type filter alone never
                // triggers it.
                item {
                    SearchMessageState(
                        title = "NO RESULTS",
                        subtitle = "No matches for \"$textFieldValue\"",
                        description = "Try a different spelling or search by character, actor, or show name.",
                    )
                }
            }

            // Requires more than two buckets, meaning All plus at least two types; results that
            // are all films give [All, Film], so no chips appear. The fixed key keeps the row's
            // identity stable when items above it appear or disappear.
            if (isCompactWidth && typeBuckets.size > 2) {
                item(key = "type-chips") {
                    SearchTypeChipsRow(
                        list = typeBuckets,
                        filter = safeFilter,
                        onFilterSelected = { selectedTypeFilter = it },
                        startPadding = horizontalStart,
                        endPadding = horizontalEnd,
                    )
                }
            }

            // The header receives the filtered list, so its count and audio pills follow the
            // active type chip.
            if (filteredMovieList.isNotEmpty()) {
                item {
                    ResultsHeaderItem(
                        startPadding = horizontalStart,
                        endPadding = horizontalEnd,
                        movieList = filteredMovieList,
                    )
                }
                // Each chunk becomes a row of `mobileColumns` equal-weight
                // cells; the trailing chunk is padded with weighted spacers
                // so the last row stays aligned with the full rows above it.
                filteredMovieList.chunked(mobileColumns).forEachIndexed { rowIndex, row ->
                    item(key = "grid-row-$rowIndex") {
                        // Row keys depend only on the row index, so a new result set reuses keys
                        // 0, 1 and so on. The first row gets no top padding because the header
                        // above already adds 12 dp below itself.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = horizontalStart,
                                    end = horizontalEnd,
                                    top = if (rowIndex == 0) 0.dp else 12.dp,
                                ),
                            horizontalArrangement = Arrangement.spacedBy(if (isCompactWidth) 12.dp else 16.dp),
                        ) {
                            // Every card takes weight 1, so the cells in a row share the width
                            // equally after the spacing is subtracted.
                            row.forEach { movie ->
                                CompactSearchResultCard(
                                    movie = movie,
                                    onClick = { onMovieClick(movie) },
                                    modifier = Modifier.weight(1f),
                                )
                            }
                            // Example: 7 results with 3 columns chunk into 3, 3 and 1. The last
                            // row adds 2 weighted spacers, so its single card keeps the width of a
                            // full-row card instead of stretching across the row.
                            repeat(mobileColumns - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }

        // Voice-search layer — listening overlay with the partial
        // transcript. Painted last so it sits on top of the results.
        AnimatedVisibility(
            visible = voiceState.value is VoiceSearchState.Listening ||
                voiceState.value is VoiceSearchState.PartialResult,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Cancelling from the overlay, including with BACK, calls the controller's stop
            // action; the overlay fades out once the state is neither Listening nor PartialResult.
            VoiceListeningOverlay(
                partialText = (voiceState.value as? VoiceSearchState.PartialResult)?.text,
                onCancel = stopVoice,
            )
        }
    }
}

/**
 * Circular mic button that grows to 1.1 times its size when focused. The same onClick goes both to
 * the Surface and to tvTouchClick, and the icon carries no content description.
 */
@Composable
internal fun VoiceSearchButton(onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(56.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0x661A1A1A),
            focusedContainerColor = Color(0xFFE50914),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.2f)),
                shape = CircleShape,
            ),
        ),
    ) {
        Icon(
            imageVector = Icons.Filled.Mic,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * The search row: the mic button and the text field. Every edit goes to [onSearch] (the view model
 * debounces it); the keyboard's search action moves focus down to the results.
 */
@Composable
internal fun SearchFieldItem(
    startPadding: Dp,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onVoiceClick: () -> Unit,
    isVoiceListening: Boolean,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    interactionSource: MutableInteractionSource,
    isFocused: Boolean,
) {
    // The mic button keeps its fixed 56 dp size before the field, and the field surface takes the
    // remaining width through weight.
    Row(
        modifier = Modifier
            .padding(horizontal = startPadding)
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VoiceSearchButton(onClick = onVoiceClick)
        // A click on the surface, by remote or touch, forwards focus into the text field. Its
        // colours are the same focused and unfocused and focusedScale is 1, so the border driven
        // by isFocused is the only focus cue.
        Surface(
            onClick = { focusRequester.requestFocus() },
            modifier = Modifier
                .weight(1f)
                .tvTouchClick(onClick = { focusRequester.requestFocus() }),
            shape = ClickableSurfaceDefaults.shape(eltarexStreamCardShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0x661A1A1A),
                contentColor = Color.White,
                focusedContainerColor = Color(0x661A1A1A),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(
                        width = if (isFocused) 2.dp else 1.dp,
                        color = if (isFocused) Color(0xFFE50914) else Color.White.copy(alpha = 0.2f),
                    ),
                    shape = eltarexStreamCardShape,
                ),
            ),
        ) {
            // Each edit first updates the caller's query state and then calls onSearch with the
            // same text, so the shown text and the searched text are always the same string.
            SearchTextField(
                value = query,
                onValueChange = {
                    onQueryChange(it)
                    onSearch(it)
                },
                onSearch = onSearch,
                placeholder = stringResource(
                    if (isVoiceListening) R.string.search_voice_listening
                    else R.string.search_screen_et_placeholder
                ),
                focusRequester = focusRequester,
                focusManager = focusManager,
                interactionSource = interactionSource,
            )
        }
    }
}

/** Text field of the search row kept in [searchQuery]; every edit runs [searchMovies]. */
@Composable
internal fun SearchFieldContent(
    tfFocusRequester: FocusRequester,
    focusManager: FocusManager,
    searchMovies: (String) -> Unit,
    tfInteractionSource: MutableInteractionSource,
    searchQuery: MutableState<String>,
) {
    // Same text field as in SearchFieldItem, but it reads and writes a caller-owned MutableState
    // directly, always shows the default placeholder and has no mic button.
    SearchTextField(
        value = searchQuery.value,
        onValueChange = {
            searchQuery.value = it
            searchMovies(it)
        },
        onSearch = searchMovies,
        placeholder = stringResource(R.string.search_screen_et_placeholder),
        focusRequester = tfFocusRequester,
        focusManager = focusManager,
        interactionSource = tfInteractionSource,
    )
}

/**
 * Single-line BasicTextField with the Search IME action: pressing it searches the current value,
 * then moves focus down out of the field toward the content below. The decoration box draws the
 * placeholder only while the value is empty, and draws the editable text after it so the typed
 * text and cursor are layered above that slot.
 */
@Composable
private fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    placeholder: String,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    interactionSource: MutableInteractionSource,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        singleLine = true,
        textStyle = TextStyle(color = Color.White, fontSize = 18.sp),
        cursorBrush = SolidColor(Color(0xFFE50914)),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            onSearch(value)
            focusManager.moveFocus(FocusDirection.Down)
        }),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            Box {
                if (value.isEmpty()) {
                    TvText(
                        text = placeholder,
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 18.sp,
                    )
                }
                // A decoration box must call innerTextField exactly once, otherwise the field has
                // no editable area.
                innerTextField()
            }
        },
    )
}

/** One past query; a click searches it again. */
@Composable
private fun HistoryChip(text: String, onClick: () -> Unit) {
    // Colours change on focus and the chip scales to 1.05. The text is limited to one line, so
    // long queries widen a chip rather than making the strip taller.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(20.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.08f),
            contentColor = Color.White.copy(alpha = 0.85f),
            focusedContainerColor = Color(0xFFE50914),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        TvText(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 13.sp,
            maxLines = 1,
        )
    }
}

/** Result count, then one pill per audio variant found in the titles, with its count. */
@Composable
private fun ResultsHeaderItem(
    startPadding: Dp,
    endPadding: Dp,
    movieList: List<Movie>,
) {
    // Keyed on the list, so the title scan in inferAudioLabelsCount runs only when the results
    // change, not on each recomposition.
    val audioCounts = remember(movieList) { inferAudioLabelsCount(movieList) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startPadding, top = 24.dp, end = endPadding, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes weight 1, so the count pushes the audio pills to the end of the row.
        TvText(
            text = "${movieList.size} RESULTS",
            color = Color.White,
            fontSize = 22.sp,
            style = TextStyle(fontFamily = BebasNeue, letterSpacing = 1.4.sp),
            modifier = Modifier.weight(1f),
        )
        // Pills follow the order from inferAudioLabelsCount, largest count first; labels with no
        // matching titles never appear.
        audioCounts.forEach { (label, count) ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(audioLabelColor(label).copy(alpha = 0.92f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
            ) {
                // Example: an ITA bucket with 3 titles renders as "ITA · 3".
                TvText(
                    text = "$label · $count",
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black,
                )
            }
        }
    }
}

/** A type chip with its result count; the selected one is filled red. */
@Composable
private fun SearchTypeChip(
    type: SearchTypeFilter,
    count: Int,
    selected: Boolean,
    onSelected: () -> Unit,
) {
    // Built from a clipped Box with tvTouchClick instead of a Surface, so only the selected flag,
    // not focus, changes its background, text colour and weight.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (selected) Color(0xFFE50914)
                else Color.White.copy(alpha = 0.08f)
            )
            .tvTouchClick(onSelected)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        TvText(
            text = "${type.label} · $count",
            color = if (selected) Color.White else Color.White.copy(alpha = 0.72f),
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}

/**
 * Recent searches as a horizontal chip strip, with a mobile-only
 * clear action next to the heading.
 */
@Composable
internal fun HistoryChipsRow(
    history: List<String>,
    startPadding: Dp,
    endPadding: Dp,
    onHistoryClick: (String) -> Unit,
    onClearHistory: () -> Unit = {},
) {
    // The heading row comes first and the scrolling chips come below it, both inside the same
    // horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, start = startPadding, end = endPadding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.History,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFE50914),
            )
            TvText(
                text = stringResource(R.string.search_recent_searches),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
            // Mobile-only clear pill, aligned to the end of the row.
            if (isMobileDevice()) {
                // The weighted spacer pushes the clear pill to the end of the row. On other
                // devices nothing follows the heading, so onClearHistory cannot be reached from
                // this row.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White.copy(alpha = 0.06f))
                        .tvTouchClick(onClearHistory)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.DeleteOutline,
                        contentDescription = stringResource(R.string.search_clear_history),
                        modifier = Modifier.size(16.dp),
                        tint = Color.White.copy(alpha = 0.75f),
                    )
                    TvText(
                        text = stringResource(R.string.search_clear_history),
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Medium,
                            color = Color.White.copy(alpha = 0.75f),
                        ),
                    )
                }
            }
        }
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each query string is its own item key, so history is expected to hold each query
            // once; LazyRow rejects repeated keys.
            items(history, key = { it }) { query ->
                HistoryChip(text = query, onClick = { onHistoryClick(query) })
            }
        }
    }
}

/**
 * Full-screen overlay shown while voice search is active: a pulsing
 * mic, the "listening" tagline, and the live partial transcript if the
 * recogniser already produced one.
 *
 * BackHandler catches BACK while open so the press cancels recording
 * instead of leaving the screen.
 */
@Composable
internal fun VoiceListeningOverlay(
    partialText: String?,
    onCancel: () -> Unit,
) {
    BackHandler(onBack = onCancel)
    // The pulse value runs from 0.85 to 1.1 over 700 ms and back. The halo therefore swings
    // between 102 dp and 132 dp, while the solid disc stays at 88 dp and is always smaller than
    // the halo.
    val pulse by rememberInfiniteTransition(label = "voicePulse").animateFloat(
        initialValue = 0.85f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pulse",
    )
    // Fills its parent with a near-opaque black backdrop and centres the mic, the tagline and the
    // transcript on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.86f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size((120 * pulse).dp)
                        .clip(CircleShape)
                        .background(Color(0xFFE50914).copy(alpha = 0.22f)),
                )
                Box(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFE50914)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Mic,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                }
            }
            TvText(
                text = stringResource(R.string.search_voice_listening),
                color = Color.White,
                fontSize = 20.sp,
                style = TextStyle(
                    fontWeight = FontWeight.Black,
                    fontFamily = BebasNeue,
                    letterSpacing = 1.6.sp,
                ),
            )
            // The transcript box appears only for non-blank partial text, so the overlay shows
            // just the mic and tagline until the recogniser produces words.
            if (!partialText.isNullOrBlank()) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 56.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.08f))
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                ) {
                    TvText(
                        text = partialText,
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 18.sp,
                    )
                }
            }
            TvText(
                text = stringResource(R.string.search_voice_back_to_cancel),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 11.sp,
                style = TextStyle(letterSpacing = 1.4.sp),
            )
        }
    }
}

// Counts how many results carry each audio variant, inferred from the
// title, and returns the non-zero buckets sorted by count, largest first.
internal fun inferAudioLabelsCount(list: List<Movie>): List<Pair<String, Int>> {
    // All four keys start at zero, so getValue below cannot fail and empty buckets can be dropped
    // at the end; mutableMapOf keeps this insertion order.
    val counts = mutableMapOf("ITA" to 0, "SUB ITA" to 0, "JAP" to 0, "ENG" to 0)
    for (movie in list) {
        // Lowercased once, so every pattern below matches regardless of the title's case.
        val name = movie.name.lowercase()
        val key = when {
            // Branch order matters: the subtitle patterns are tested first, so "Naruto SUB ITA"
            // counts as SUB ITA even though its padded form also contains " ita ". Each title
            // lands in at most one bucket. Example for ITA: "One Piece ITA" lowercases to "one
            // piece ita", and padding it with spaces gives " one piece ita ", which contains " ita
            // ".
            name.contains("sub ita") || name.contains("sub-ita") || name.contains("subita") -> "SUB ITA"
            " $name ".contains(" ita ") || name.endsWith(" ita") ||
                name.contains("ita ") || name.contains(" ita)") -> "ITA"
            name.contains("jap") || name.contains("japan") || name.contains("giapponese") -> "JAP"
            name.contains("eng") || name.contains("english") -> "ENG"
            else -> null
        } ?: continue
        // A title matching no pattern yields null, and the elvis continue skips it before this
        // increment.
        counts[key] = counts.getValue(key) + 1
    }
    // sortedByDescending is stable, so equal counts keep the seeded order: ITA 3, ENG 3, JAP 1
    // comes out as ITA, ENG, JAP. A list with no labelled titles returns an empty list.
    return counts.filter { it.value > 0 }.toList().sortedByDescending { it.second }
}

// Chip colour per audio label; unknown labels get a neutral grey.
internal fun audioLabelColor(label: String): Color = when (label) {
    "SUB ITA" -> Color(0xFFE6A700)
    "ENG" -> Color(0xFF1E63E0)
    "ITA" -> Color(0xFF1F8B4C)
    "JAP" -> Color(0xFFE50914)
    else -> Color(0xFF888888)
}

/**
 * Horizontal strip of type chips. Content padding, rather than outer padding, lets chips scroll
 * into the edge area while resting aligned with the grid. Keys use the enum name, which is unique
 * because buildSearchTypeBuckets adds each type at most once.
 */
@Composable
private fun SearchTypeChipsRow(
    list: List<Pair<SearchTypeFilter, Int>>,
    filter: SearchTypeFilter,
    onFilterSelected: (SearchTypeFilter) -> Unit,
    startPadding: Dp,
    endPadding: Dp,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        contentPadding = PaddingValues(start = startPadding, end = endPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(list, key = { it.first.name }) { (type, count) ->
            SearchTypeChip(
                type = type,
                count = count,
                selected = filter == type,
                onSelected = { onFilterSelected(type) },
            )
        }
    }
}

/**
 * Poster card used in the search results grid, with the title below.
 */
@Composable
internal fun CompactSearchResultCard(
    movie: Movie,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler sits on the poster box only, so the title text below the poster does not
    // respond to clicks.
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f) // poster ratio
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF15100F))
                .tvTouchClick(onClick),
        ) {
            // Falls back to the backdrop URI when the poster URI is blank.
            val posterUrl = movie.posterUri.ifBlank { movie.backdropUri }
            AsyncImage(
                model = posterUrl,
                contentDescription = movie.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // Audio-variant pill (ITA / SUB ITA / ENG / JAP); hidden when
            // no label is known or can be inferred from the title.
            val audioLabel = (movie.audioLabel ?: inferAudioLabel(movie.name))
                ?.uppercase()
                ?.replace('-', ' ')
            // Upper-casing and replacing hyphens turns, for example, "sub-ita" into "SUB ITA", the
            // key audioLabelColor expects; labels that match no key get the grey default.
            if (!audioLabel.isNullOrBlank()) {
                Box(
                    modifier = Modifier
                        .padding(6.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(audioLabelColor(audioLabel).copy(alpha = 0.92f))
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                ) {
                    TvText(
                        text = audioLabel,
                        color = Color.White,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Black,
                    )
                }
            }
        }
        // The title is capped at two lines with an ellipsis, so a long name cannot make one card
        // much taller than the others in its row.
        TvText(
            text = movie.name,
            color = Color.White.copy(alpha = 0.88f),
            fontSize = 12.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 2.dp, top = 6.dp, end = 2.dp),
        )
    }
}

/**
 * Centred message block with a title, subtitle and description. The action button appears only
 * when both a label and a handler are given, as in the error state; the no-results state passes
 * neither, so it has no button.
 */
@Composable
internal fun SearchMessageState(
    title: String,
    subtitle: String,
    description: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TvText(text = title, fontSize = 44.sp)
        Spacer(modifier = Modifier.height(16.dp))
        TvText(
            text = subtitle,
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TvText(
            text = description,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.55f),
            ),
            textAlign = TextAlign.Center,
        )
        if (actionLabel != null && onAction != null) {
            Spacer(modifier = Modifier.height(22.dp))
            Surface(
                onClick = onAction,
                modifier = Modifier.tvTouchClick(onAction),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color(0xFFE50914),
                    contentColor = Color.White,
                    focusedContainerColor = Color(0xFFC00811),
                    focusedContentColor = Color.White,
                ),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(2.dp, Color.White),
                        shape = RoundedCornerShape(10.dp),
                    ),
                ),
            ) {
                TvText(
                    text = actionLabel,
                    modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * Maps a result to its type bucket: the "anime" section is Anime, the
 * "tv" section or series are Serie, everything else is Film.
 */
private fun Movie.searchType(): SearchTypeFilter = when {
    // The section checks come before isSeries, so an anime series counts as Anime, and a "tv"
    // entry is Serie even when isSeries is false.
    section == "anime" -> SearchTypeFilter.Anime
    section == "tv"    -> SearchTypeFilter.Serie
    isSeries           -> SearchTypeFilter.Serie
    else               -> SearchTypeFilter.Film
}

/**
 * Returns All with the total first, then Film, Serie and Anime in that fixed order, each only with
 * a non-zero count. An empty input returns an empty list, which makes safeFilter fall back to All.
 * Example: 3 films and 2 anime give [All 5, Film 3, Anime 2], three entries, so the chips row is
 * shown.
 */
private fun buildSearchTypeBuckets(list: List<Movie>): List<Pair<SearchTypeFilter, Int>> {
    if (list.isEmpty()) return emptyList()
    var films = 0; var series = 0; var anime = 0
    // searchType never returns All, but the branch is listed so the when covers every enum
    // constant.
    list.forEach { when (it.searchType()) {
        SearchTypeFilter.Film -> films++
        SearchTypeFilter.Serie -> series++
        SearchTypeFilter.Anime -> anime++
        SearchTypeFilter.All -> Unit
    } }
    // All counts every item and each item lands in exactly one other bucket, so the other counts
    // always add up to the All count.
    val out = mutableListOf<Pair<SearchTypeFilter, Int>>(SearchTypeFilter.All to list.size)
    if (films > 0)  out.add(SearchTypeFilter.Film  to films)
    if (series > 0) out.add(SearchTypeFilter.Serie to series)
    if (anime > 0)  out.add(SearchTypeFilter.Anime to anime)
    return out
}
