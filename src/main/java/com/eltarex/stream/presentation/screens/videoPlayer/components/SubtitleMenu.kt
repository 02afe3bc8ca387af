/*
 * Builds the player's subtitle side panel and a candidate picker that can open over it, both
 * driven by SubtitleMenuViewModel. The panel reads several flows from the view model (menu state,
 * offset, auto-sync and import flags, candidates, and the picker language) and sends every user
 * action back through view-model calls, so the panel itself only keeps which sections are expanded
 * and the last result message. Whenever movieId or episodeIndex changes, the panel sets the
 * episode index, then loads the tracks and the stored offset. The picker is shown only while the
 * view model's picker language is non-null, and Back then goes to the picker instead of dismissing
 * the panel. All rows are drawn by one shared MenuRow so focus, highlight and trailing-state
 * styling match across sections.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.SubtitleCandidateDto
import com.eltarex.stream.presentation.common.tvTouchClick

/** Languages the server can generate with AI (code, display name), in display order. */
internal val MUGI_AI_LANGS: List<Pair<String, String>> = listOf(
    "it" to "Italiano",
    "en" to "English",
    "es" to "Español",
    "fr" to "Français",
    "de" to "Deutsch",
    "pt" to "Português",
    "ar" to "العربية",
    "ja" to "日本語",
)

/**
 * Accent red used for section titles, errors, highlighted rows and focused rows.
 */
private val MenuRed = Color(0xFFE50914)
/**
 * Panel background: near-black at 94% opacity, so the video stays faintly visible behind the
 * panel.
 */
private val MenuBg = Color(0xFF0A0A0A).copy(alpha = 0.94f)
/**
 * Secondary text, such as row sub-lines, trailing states and status messages.
 */
private val TextMid = Color.White.copy(alpha = 0.70f)
private val TextLow = Color.White.copy(alpha = 0.45f)

/**
 * Subtitle side panel of the player: master switch, ready and queued tracks, OpenSubtitles import,
 * timing (manual offset, auto-sync) and the AI languages. Picked tracks reach the player through
 * [SubtitleMenuViewModel.subtitleReady]; a candidates picker opens over the panel.
 */
@Composable
fun SubtitleMenu(
    movieId: Long,
    episodeIndex: Int?,
    currentLanguage: String?,
    subsEnabled: Boolean,
    onSubsToggle: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    viewModel: SubtitleMenuViewModel = hiltViewModel(),
) {
    // Kept as a State and read at the point where the lists are built, so the whole panel
    // recomposes on each menu-state change.
    val menuState = viewModel.state.collectAsStateWithLifecycle()
    val offsetMs by viewModel.currentOffsetMs.collectAsStateWithLifecycle()
    val autoSyncing by viewModel.autoSyncing.collectAsStateWithLifecycle()
    val openSubsImporting by viewModel.openSubsImporting.collectAsStateWithLifecycle()
    val candidates by viewModel.candidates.collectAsStateWithLifecycle()
    val candidatesLoading by viewModel.candidatesLoading.collectAsStateWithLifecycle()
    val candidatesLang by viewModel.candidatesPickerLang.collectAsStateWithLifecycle()
    // Last auto-sync result shown under the title; nothing in this composable clears it, so it
    // stays until a new result replaces it.
    val resultMessage = remember { mutableStateOf<String?>(null) }
    val importExpanded = remember { mutableStateOf(false) }
    val aiSubmenuExpanded = remember { mutableStateOf(false) }
    // Attached to the master toggle, which is the first row and gets focus when the panel opens.
    val firstRequester = remember { FocusRequester() }

    // Re-runs only when movieId or episodeIndex changes; the episode index is set before load is
    // called.
    LaunchedEffect(movieId, episodeIndex) {
        viewModel.setEpisodeIndex(episodeIndex)
        viewModel.load(movieId)
        // The stored offset of the language in use, so the sync buttons start from it.
        currentLanguage?.let { viewModel.loadOffset(movieId, it) }
    }
    // Keyed on the view model, so the collection of auto-sync results starts once and stays active
    // for as long as the panel is composed.
    LaunchedEffect(viewModel) { viewModel.autoSyncResult.collect(ResultMessageCollector(resultMessage)) }
    LaunchedEffect(Unit) {
        // Waits one frame so the focus requester is attached to the toggle before focus is
        // requested; requestFocus throws while it is still unattached, and runCatching swallows
        // that case.
        withFrameNanos { }
        runCatching { firstRequester.requestFocus() }
    }
    // Disabled while the candidate picker is open, so Back is left to the picker's own handler and
    // closes only the picker, not the whole panel.
    BackHandler(enabled = candidatesLang == null) { onDismiss() }

    val state = menuState.value
    // associateBy keeps the last entry when a language appears twice, so the AI rows see at most
    // one ready and one queued track per code.
    val availableMap = state.available.associateBy { it.language }
    val queuedMap = state.queued.associateBy { it.language }

    // CenterEnd pins the 440 dp panel to the right edge of the screen and leaves the rest of the
    // video uncovered.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        Column(
            Modifier.fillMaxHeight().width(440.dp).background(MenuBg).padding(vertical = 24.dp),
        ) {
            Text(
                stringResource(R.string.subs_title),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            )
            resultMessage.value?.let {
                Text(it, color = TextMid, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp))
            }
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                item {
                    SubsMasterToggle(
                        enabled = subsEnabled,
                        onToggle = onSubsToggle,
                        modifier = Modifier.focusRequester(firstRequester),
                    )
                }
                // The loading text and the error text are independent, so both can be shown at the
                // same time.
                if (state.isLoading) {
                    item { Text(stringResource(R.string.subs_loading), color = TextLow, fontSize = 13.sp, modifier = Modifier.padding(8.dp)) }
                }
                state.error?.let { err ->
                    item { Text(err, color = MenuRed, fontSize = 13.sp, modifier = Modifier.padding(8.dp)) }
                }
                if (state.available.isNotEmpty()) {
                    item { SectionTitle(stringResource(R.string.subs_section_available)) }
                    items(state.available) { dto ->
                        val onClick = remember(viewModel, dto) { SubtitleSelectAction(viewModel, dto) }
                        SubtitleRowReady(
                            label = dto.languageName,
                            sourceLanguage = dto.sourceLanguage,
                            sourceKind = dto.sourceKind,
                            onClick = onClick,
                        )
                    }
                }
                if (state.queued.isNotEmpty()) {
                    item { SectionTitle(stringResource(R.string.subs_section_queue)) }
                    items(state.queued) { dto ->
                        SubtitleRowQueued(label = dto.languageName, status = dto.status, progressPct = dto.progressPct)
                    }
                }
                item {
                    CollapsibleHeader(
                        title = stringResource(R.string.subs_section_import),
                        sub = stringResource(R.string.subs_section_import_sub),
                        expanded = importExpanded.value,
                        onToggle = { importExpanded.value = !importExpanded.value },
                    )
                }
                // The import rows are composed only while the header is expanded; the set of
                // available languages lets each row show that its language is already present.
                if (importExpanded.value) {
                    item {
                        // This import list is written out inline with its own order, which differs
                        // from the order of MUGI_AI_LANGS.
                        QuickImportSection(
                            listOf(
                                "it" to "Italiano",
                                "en" to "English",
                                "ar" to "العربية",
                                "es" to "Español",
                                "fr" to "Français",
                                "de" to "Deutsch",
                                "pt" to "Português",
                                "ja" to "日本語",
                            ),
                            state.available.map { it.language }.toSet(),
                            openSubsImporting,
                            onImport = { lang -> viewModel.openCandidatesPicker(language = lang) },
                        )
                    }
                }
                item { SectionTitle(stringResource(R.string.subs_section_sync)) }
                item {
                    // Each offset step goes straight to the view model, and the label is then
                    // redrawn from currentOffsetMs rather than kept in local state.
                    SyncSection(
                        offsetMs = offsetMs,
                        autoSyncing = autoSyncing,
                        onAdjust = { deltaMs -> viewModel.adjustOffset(deltaMs = deltaMs) },
                        onReset = { viewModel.resetOffset() },
                        onAutoSync = { viewModel.autoSync() },
                    )
                }
                item {
                    CollapsibleHeader(
                        title = stringResource(R.string.subs_section_ai),
                        sub = stringResource(R.string.subs_section_ai_sub, MUGI_AI_LANGS.size),
                        expanded = aiSubmenuExpanded.value,
                        onToggle = { aiSubmenuExpanded.value = !aiSubmenuExpanded.value },
                    )
                }
                if (aiSubmenuExpanded.value) {
                    items(MUGI_AI_LANGS) { (code, label) ->
                        val ready = availableMap[code]
                        val queued = queuedMap[code]
                        // A finished subtitle wins over a running job, a running job over a queued one.
                        val status = when {
                            ready != null -> AiLangStatus.READY
                            queued?.status == "running" -> AiLangStatus.RUNNING
                            queued != null -> AiLangStatus.QUEUED
                            else -> AiLangStatus.IDLE
                        }
                        // Keyed on status and ready as well as code, so the click action is
                        // rebuilt whenever the row changes state.
                        val onClick = remember(status, ready, viewModel, code) { AiLangRowAction(status, ready, viewModel, code) }
                        // When the language has no queued entry, the progress shown falls back to
                        // 0.
                        AiLangRow(code = code, label = label, status = status, progressPct = queued?.progressPct ?: 0, onClick = onClick)
                    }
                }
            }
        }
        // Placed after the Column inside the same Box, so the picker is drawn on top of the panel
        // whenever a picker language is set.
        candidatesLang?.let { lang ->
            SubtitleCandidatesDialog(
                language = lang,
                candidates = candidates,
                loading = candidatesLoading,
                importing = openSubsImporting,
                onPick = { viewModel.importCandidate(it) },
                onDismiss = { viewModel.closeCandidatesPicker() },
            )
        }
    }
}

/**
 * Picker over the subtitle panel listing the online candidates for [language]; picking one imports
 * it, Back closes the picker.
 */
@Composable
fun SubtitleCandidatesDialog(
    language: String,
    candidates: List<SubtitleCandidateDto>,
    loading: Boolean,
    importing: Boolean,
    onPick: (SubtitleCandidateDto) -> Unit,
    onDismiss: () -> Unit,
) {
    val firstFocusRequester = remember { FocusRequester() }
    BackHandler { onDismiss() }
    // Keyed on whether the list is non-empty, so the effect runs again when the first candidates
    // arrive and the first row exists to take focus; before that, the failed request is swallowed.
    LaunchedEffect(candidates.isNotEmpty()) {
        withFrameNanos { }
        runCatching { firstFocusRequester.requestFocus() }
    }
    // A 60% black scrim covers the whole screen, and the picker box sits at its center.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(620.dp).fillMaxHeight(0.8f)
                .background(Color(0xFF141414), RoundedCornerShape(16.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                "${stringResource(R.string.subs_candidates_pick)} · ${language.uppercase()}",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The importing notice is shown in addition to the list below it, not instead of it.
            if (importing) Text(stringResource(R.string.subs_state_importing), color = MenuRed, fontSize = 13.sp)
            // Loading takes priority over an empty list, so "no candidates" appears only after
            // loading has finished.
            when {
                loading -> Text(stringResource(R.string.subs_candidates_loading), color = TextMid, fontSize = 14.sp)
                candidates.isEmpty() -> Text(stringResource(R.string.subs_candidates_empty), color = TextMid, fontSize = 14.sp)
                else -> LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    itemsIndexed(candidates) { index, candidate ->
                        // Only the first row takes the initial focus.
                        CandidateRow(
                            candidate = candidate,
                            onClick = { onPick(candidate) },
                            modifier = if (index == 0) Modifier.focusRequester(firstFocusRequester) else Modifier,
                        )
                    }
                }
            }
            Text(stringResource(R.string.subs_candidates_dismiss_hint), color = TextLow, fontSize = 12.sp)
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Section titles are drawn in uppercase with wide letter spacing, and the top padding
    // separates them from the row above.
    Text(
        text.uppercase(),
        color = MenuRed,
        fontSize = 11.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = 2.sp,
        modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 2.dp),
    )
}

/** Focusable menu row: [title] with an optional [sub] line and a [trailing] state text. */
@Composable
private fun MenuRow(
    title: String,
    sub: String?,
    trailing: String?,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    onClick: () -> Unit,
) {
    // Unfocused rows use a faint white fill, or a light red fill when highlighted; a focused row
    // turns a stronger red and scales up by 2%.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (highlighted) MenuRed.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.04f),
            contentColor = Color.White,
            focusedContainerColor = MenuRed.copy(alpha = 0.30f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        // weight(1f) on the text column pushes the trailing state text to the far right of the
        // row.
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null or blank sub line is skipped, so callers can pass an empty joined string
                // without leaving a gap.
                if (!sub.isNullOrBlank()) Text(sub, color = TextMid, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The spacer is added only together with a trailing text, so rows without one use the
            // full width.
            if (trailing != null) {
                Spacer(Modifier.width(10.dp))
                Text(trailing, color = TextMid, fontSize = 12.sp)
            }
        }
    }
}

/** Subtitles on/off. */
@Composable
internal fun SubsMasterToggle(enabled: Boolean, onToggle: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    MenuRow(
        title = stringResource(R.string.subs_title),
        sub = null,
        trailing = if (enabled) "ON" else "OFF",
        modifier = modifier,
        highlighted = enabled,
        onClick = { onToggle(!enabled) },
    )
}

/** Header of a section that opens and closes. */
@Composable
internal fun CollapsibleHeader(title: String, sub: String, expanded: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier) {
    // The arrow shows the expanded state; the click only toggles it, and the caller decides what
    // the section shows.
    MenuRow(title = title, sub = sub, trailing = if (expanded) "▲" else "▼", modifier = modifier, onClick = onToggle)
}

/** A ready track: its language, where it comes from and how it was made. */
@Composable
internal fun SubtitleRowReady(
    label: String,
    sourceLanguage: String?,
    sourceKind: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Blank parts are dropped before joining. Example: sourceLanguage "en" with a blank sourceKind
    // gives only the "from" label, and both missing give an empty string, which MenuRow hides.
    val sub = listOfNotNull(
        sourceLanguage?.takeIf { it.isNotBlank() }?.let { stringResource(R.string.subs_label_from, it) },
        sourceKind?.takeIf { it.isNotBlank() }?.let { stringResource(R.string.subs_label_by, it) },
    ).joinToString(" · ")
    MenuRow(title = label, sub = sub, trailing = stringResource(R.string.subs_state_ready), modifier = modifier, onClick = onClick)
}

/** A track still being made; read-only, with the server's progress. */
@Composable
internal fun SubtitleRowQueued(label: String, status: String, progressPct: Int) {
    // Only the exact status "running" shows a percentage; any other status is shown as queued.
    val state = if (status == "running") "${stringResource(R.string.subs_state_running)} $progressPct%"
                else stringResource(R.string.subs_state_queued)
    // The click does nothing, so the row can take focus but has no action.
    MenuRow(title = label, sub = null, trailing = state, onClick = {})
}

/** One AI language with its state; the click is decided by [AiLangRowAction]. */
@Composable
internal fun AiLangRow(code: String, label: String, status: AiLangStatus, progressPct: Int, onClick: () -> Unit) {
    // RUNNING is the only state that shows the progress percentage.
    val state = when (status) {
        AiLangStatus.READY -> stringResource(R.string.subs_state_ready)
        AiLangStatus.RUNNING -> "${stringResource(R.string.subs_state_running)} $progressPct%"
        AiLangStatus.QUEUED -> stringResource(R.string.subs_state_queued)
        AiLangStatus.IDLE -> stringResource(R.string.subs_state_generate)
    }
    // The uppercase language code is shown as the sub-line under the language name.
    MenuRow(title = label, sub = code.uppercase(), trailing = state, onClick = onClick)
}

/** Import row per language: languages already available or an import in progress say so. */
@Composable
internal fun QuickImportSection(
    everywhereLangs: List<Pair<String, String>>,
    availableLangs: Set<String>,
    importing: Boolean,
    modifier: Modifier = Modifier,
    onImport: (String) -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        everywhereLangs.forEach { (code, label) ->
            val state = when {
                // While any import runs, every row shows the importing state, even for languages
                // that are already available.
                importing -> stringResource(R.string.subs_state_importing)
                code in availableLangs -> stringResource(R.string.subs_state_already_have)
                else -> stringResource(R.string.subs_state_import)
            }
            // The click calls onImport for every row, whatever state the row shows.
            MenuRow(title = label, sub = code.uppercase(), trailing = state, onClick = { onImport(code) })
        }
    }
}

/** Timing: shift the cues earlier or later by 250 ms, reset, or let the server sync them. */
@Composable
internal fun SyncSection(
    offsetMs: Int,
    autoSyncing: Boolean,
    onAdjust: (Int) -> Unit,
    onReset: () -> Unit,
    onAutoSync: () -> Unit,
) {
    // Example: -750 ms gives "-0.75s" and 1250 ms gives "+1.25s"; format uses the default locale,
    // so the decimal separator can be a comma; 0 shows the synced text.
    val offsetLabel = if (offsetMs == 0) stringResource(R.string.subs_sync_synced)
                      else "%+.2fs".format(offsetMs / 1000f)
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(offsetLabel, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 8.dp))
        // Each press moves the offset by 250 ms; the sign of the delta sets the direction.
        MenuRow(title = stringResource(R.string.subs_sync_early), sub = null, trailing = "−0.25s", onClick = { onAdjust(-250) })
        MenuRow(title = stringResource(R.string.subs_sync_late), sub = null, trailing = "+0.25s", onClick = { onAdjust(250) })
        MenuRow(title = stringResource(R.string.subs_sync_reset), sub = null, trailing = null, onClick = onReset)
        // The syncing text shows only while autoSyncing is true; this row does not block repeated
        // presses.
        MenuRow(
            title = stringResource(R.string.subs_sync_auto),
            sub = null,
            trailing = if (autoSyncing) stringResource(R.string.subs_sync_syncing) else null,
            onClick = onAutoSync,
        )
    }
}

/** One online subtitle candidate: release name, source, downloads and uploader. */
@Composable
internal fun CandidateRow(candidate: SubtitleCandidateDto, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The title falls back from release name to feature title to file id, using the first that is
    // not null.
    val title = candidate.release ?: candidate.featureTitle ?: candidate.fileId
    // The source and the download count are always shown; the uploader part is added only when it
    // is present.
    val sub = listOfNotNull(
        candidate.source.uppercase(),
        "⬇ ${candidate.downloadCount}",
        candidate.uploader?.let { stringResource(R.string.subs_label_by, it) },
    ).joinToString(" · ")
    // A recommended candidate gets both a star and the highlighted background.
    MenuRow(
        title = title,
        sub = sub,
        trailing = if (candidate.isRecommended) "★" else null,
        modifier = modifier,
        highlighted = candidate.isRecommended,
        onClick = onClick,
    )
}
