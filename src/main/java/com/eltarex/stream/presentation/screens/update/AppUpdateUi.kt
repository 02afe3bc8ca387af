/*
 * Drives the in-app update UI: AppUpdateOverlay collects the view model's update state and its
 * optional what's-new record, then shows one panel per AppUpdateState subtype and layers the
 * what's-new modal above it. Each full-screen panel dims the screen with a scrim that holds
 * pointer input. Its focusable card reads remote keys in onPreviewKeyEvent, keeping a 0/1
 * selection index for the two buttons and running the selected action on Enter, while tvTouchClick
 * covers touch. Every callback leads back to a view model method, so the view model owns the state
 * changes. The file also holds a dotted-version comparison and a byte-to-megabyte formatter.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.delay

// Colour and easing constants for the app update screen.

private val InkAbyss = Color(0xFF0B0A0C)
/**
 * Background for every card and for the update banner when it is not focused.
 */
private val InkSurface = Color(0xFF131114)
private val InkSurface2 = Color(0xFF1A171B)
/**
 * copy(alpha = ...) replaces the 0xCC alpha instead of scaling it, so the hairline ends up as
 * white at 8% opacity. TextMid and TextLow below work the same way, at 65% and 45%.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.65f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.45f)

// Collects the update state and shows the matching banner, progress, install hint,
// confirm panel or error banner, plus the update, permission and what's-new dialogs.
@Composable
fun AppUpdateOverlay(
    model: AppUpdateViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
) {
    // The state picks which single panel is drawn. whatsNew is collected separately, so the modal
    // can appear on top of any state.
    val state by model.state.collectAsStateWithLifecycle()
    val whatsNew by model.whatsNew.collectAsStateWithLifecycle()

    // Kept in composition rather than in the view model, so the update dialog opens only after a
    // banner click. With plain remember, it resets if the overlay leaves composition.
    var showDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Keyed on Unit, so the update check runs once when the overlay enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.checkForUpdate()
    }

    Box(modifier = modifier.fillMaxSize()) {
        // Binding the state to s lets each branch smart-cast to its subtype. Only one branch
        // renders per pass, so the banner, progress, hint, confirm, error and permission panels
        // never show together.
        when (val s = state) {
            AppUpdateState.Idle,
            AppUpdateState.Checking,
            -> Unit

            is AppUpdateState.Available -> {
                // dismissed hides only the banner. The dialog below depends on showDialog alone
                // and is not affected by this flag.
                if (!s.dismissed) {
                    AppUpdateBanner(
                        versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                        onClick = { showDialog = true },
                        modifier = Modifier.align(Alignment.BottomEnd)
                            .padding(end = 56.dp, bottom = 28.dp),
                    )
                }

                // The dialog fades in over 220 ms and out over 160 ms, both with EaseOutStrong.
                AnimatedVisibility(
                    visible = showDialog,
                    enter = fadeIn(tween(220, easing = EaseOutStrong)),
                    exit = fadeOut(tween(160, easing = EaseOutStrong)),
                ) {
                    // Both callbacks clear showDialog before calling the view model. onUpdate then
                    // starts the download, and onLater also dismisses the banner.
                    AppUpdateDialog(
                        dto = s.info,
                        currentVersion = model.currentVersionLabel(),
                        onUpdate = {
                            showDialog = false
                            model.startDownload()
                        },
                        onLater = {
                            showDialog = false
                            model.dismissBanner()
                        },
                    )
                }
            }

            is AppUpdateState.Downloading -> {
                // The percent value also sets the progress bar width, so it is expected to stay
                // within 0..100.
                AppUpdateProgress(
                    versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                    percent = s.progress.percent,
                    bytesDownloaded = s.progress.bytesDownloaded,
                    totalBytes = s.progress.totalBytes,
                )
            }

            is AppUpdateState.ReadyToInstall -> {
                // Shown with no buttons, so nothing here can change the state.
                AppUpdateInstallHint(
                    versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                )
            }

            is AppUpdateState.ConfirmRequired -> {
                val info = s.info
                // info may be null in this state. The label falls back from versionLabel to "v"
                // plus versionName, then to an empty string. For example, a null label with
                // versionName "2.3" gives "v2.3", and a null info gives "".
                val label = info?.versionLabel ?: info?.versionName?.let { "v$it" } ?: ""
                // confirmUpdate receives the state object itself together with the Compose
                // LocalContext.
                AppUpdateConfirmPanel(
                    versionLabel = label,
                    onInstall = { model.confirmUpdate(s, context) },
                    onDismiss = { model.dismissConfirm() },
                )
            }

            is AppUpdateState.Failed -> {
                // A tap on the error banner calls retry, so acknowledging the error also starts
                // the flow again.
                AppUpdateErrorBanner(
                    message = s.message,
                    onAcknowledge = { model.retry() },
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = 56.dp, bottom = 28.dp),
                )
            }

            is AppUpdateState.NeedsInstallPermission -> {
                // Both the "already done" choice and Back call recheckAfterPermissionGrant, so
                // leaving the dialog always triggers a permission recheck.
                PermissionRequiredDialog(
                    onOpenSettings = { model.openInstallPermissionSettings() },
                    onAlreadyGranted = { model.recheckAfterPermissionGrant() },
                )
            }
        }

        // Placed after the when block inside the same Box, so the modal draws above whichever
        // state panel is showing.
        AnimatedVisibility(
            visible = whatsNew != null,
            enter = fadeIn(tween(260, easing = EaseOutStrong)),
            exit = fadeOut(tween(180, easing = EaseOutStrong)),
        ) {
            // The null check inside is needed because AnimatedVisibility alone does not smart-cast
            // the delegated value.
            whatsNew?.let { dto ->
                WhatsNewModal(info = dto, onDismiss = { model.dismissWhatsNew() })
            }
        }
    }
}

/**
 * The control points (0.23, 1) and (0.32, 1) make the curve rise steeply and then flatten, so most
 * of the fade happens early. Composables read this value only at run time, which is why declaring
 * it after its first use is fine.
 */
private val EaseOutStrong = CubicBezierEasing(0.23f, 1f, 0.32f, 1f)

/**
 * Bottom-end pill announcing a newer version; a click opens the update dialog.
 */
@Composable
private fun AppUpdateBanner(
    versionLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Surface onClick handles remote select, and tvTouchClick adds touch.
    // RoundedCornerShape(50) means 50 percent corners, which turn the 40 dp tall surface into a
    // full pill.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(40.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = InkSurface,
            contentColor = TextHi,
            focusedContainerColor = GoldAccent,
            focusedContentColor = Color(0xFF1A1208)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, GoldAccent.copy(alpha = 0.4f)),
                shape = RoundedCornerShape(50)
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.SystemUpdate,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // Joins the resource text and the version label with a middle dot, for example
            // "<update_available> · v2.3".
            Text(
                "${stringResource(R.string.update_available)} · $versionLabel",
                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Shown while the PackageInstaller session is handed off and no outcome has arrived yet.
 */
@Composable
private fun AppUpdateInstallHint(versionLabel: String) {
    // Fills the screen but aligns its content bottom-end with the same 56/28 dp insets as the
    // banners, so the hint sits where the banner was.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(end = 56.dp, bottom = 28.dp),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // widthIn(max = 420.dp) lets short text shrink the card. clip comes before background so
        // the fill follows the rounded corners.
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(14.dp))
                .pointerInput(Unit, AppUpdateInstallHintTapHandler)
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = "${stringResource(R.string.app_update_state_ready)} · $versionLabel",
                color = GoldAccent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.update_android_will_ask),
                color = TextMid,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Pairs the remote version record with the installed version string.
 */
data class AppUpdateInfo(
    val dto: AppVersionDto,
    val currentVersion: String
)

/**
 * Trims the string, then strips one leading "v" and then one leading "V". For example, " v1.4 "
 * becomes "1.4", and "vV2" becomes "2".
 */
internal fun String.normalizedVersion(): String =
    trim().removePrefix("v").removePrefix("V")

/**
 * Compares two dotted versions numerically, segment by segment, and returns true only when remote
 * is strictly higher. For example, "v1.10" against "1.9" gives segments [1,10] and [1,9], so it
 * returns true.
 */
internal fun isNewerVersion(remote: String, local: String): Boolean {
    /**
     * A segment that is not a plain integer counts as 0, so "1.2-beta" parses as [1, 0].
     */
    val r = remote.normalizedVersion().split('.').map { it.toIntOrNull() ?: 0 }
    val l = local.normalizedVersion().split('.').map { it.toIntOrNull() ?: 0 }
    /**
     * The shorter list is padded with zeros through getOrElse. "1.2" against "1.2.0" compares 0
     * with 0 in the third slot and ends equal.
     */
    val n = maxOf(r.size, l.size)
    for (i in 0 until n) {
        val rv = r.getOrElse(i) { 0 }
        val lv = l.getOrElse(i) { 0 }
        when {
            rv > lv -> return true
            rv < lv -> return false
        }
    }
    /**
     * Equal versions return false, so the same version is never reported as newer.
     */
    return false
}


@Composable
private fun AppUpdateDialog(
    dto: AppVersionDto,
    currentVersion: String,
    onUpdate: () -> Unit,
    onLater: () -> Unit
) {
    // Drives both the button highlight and the Enter action. Only the card takes real focus, so
    // the buttons' focused look follows this index, not Compose focus.
    var selectedIndex by remember { mutableStateOf(0) } // 0=Update, 1=Later
    val primaryFocus = remember { FocusRequester() }

    // Registered disabled, so system back dispatch does not call onLater here. The Back key
    // reaches onLater through the card's key handler instead.
    BackHandler(enabled = false, onBack = onLater)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        event.changes.forEach { if (it.pressed) it.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Compact on any mobile device, or when the available width is below 620 dp.
        val compact = isMobileDevice() || maxWidth < 620.dp

        // Requests focus three times, 120 ms apart, so a later attempt can still land if an
        // earlier one runs before the card can take focus.
        LaunchedEffect(Unit) {
            repeat(3) {
                primaryFocus.requestFocus()
                delay(120)
            }
        }

        // Remembered with the two callbacks as keys, so the handler is rebuilt whenever they
        // change and never calls stale lambdas.
        val key = remember(onUpdate, onLater) {
            { event: KeyEvent ->
                if (event.type != KeyEventType.KeyDown) {
                    false
                } else when (event.key) {
                    // Left or Up selects Update (0), and Right or Down selects Later (1). Pressing
                    // the same direction again keeps the selection where it is.
                    Key.DirectionLeft, Key.DirectionUp -> { selectedIndex = 0; true }
                    Key.DirectionRight, Key.DirectionDown -> { selectedIndex = 1; true }
                    Key.Enter, Key.DirectionCenter -> {
                        // Enter or the D-pad centre runs the selected button's callback.
                        if (selectedIndex == 0) onUpdate() else onLater()
                        true
                    }
                    // Back and Escape always mean Later, whatever button is selected.
                    Key.Back, Key.Escape -> { onLater(); true }
                    else -> false
                }
            }
        }

        // The focusRequester sits before focusable so the request targets this card. The card then
        // receives the key events in onPreviewKeyEvent.
        Box(
            modifier = Modifier
                .then(
                    if (compact) {
                        // Compact width is the space left after a 32 dp margin, capped at 640 dp.
                        // A 400 dp phone gets 368 dp, and a 900 dp mobile window still gets 640
                        // dp.
                        Modifier.width((maxWidth - 32.dp).coerceAtMost(640.dp))
                    } else {
                        Modifier.width(640.dp)
                    }
                )
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(18.dp))
                .focusRequester(primaryFocus)
                .focusable()
                .onPreviewKeyEvent(key)
                .padding(if (compact) 24.dp else 36.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // ── Header ──
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(GoldAccent.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.SystemUpdate,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = GoldAccent
                        )
                    }
                    Column {
                        Text(
                            text = stringResource(R.string.update_new_version_available),
                            color = TextHi,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.3).sp
                        )
                        // Subtitle built from the label (or "v" plus versionName) and sizeMb, for
                        // example "v2.3  ·  48 MB".
                        Text(
                            text = "${dto.versionLabel ?: "v${dto.versionName}"}  ·  ${dto.sizeMb} MB",
                            color = TextMid,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // ── Release notes (what's new) ──
                if (dto.releaseNotes.isNotBlank()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.update_whats_new_upper),
                            color = GoldAccent.copy(alpha = 0.85f),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.8.sp
                        )
                        Spacer(Modifier.height(4.dp))
                        // take(8) counts raw lines before blank lines are skipped. Notes whose
                        // first 8 lines include 3 blank ones show only 5 bullets.
                        dto.releaseNotes.lines().take(8).forEach { line ->
                            if (line.isNotBlank()) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        text = "·",
                                        color = GoldAccent.copy(alpha = 0.55f),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Black
                                    )
                                    Text(
                                        text = line,
                                        color = TextMid,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 18.sp
                                    )
                                }
                            }
                        }
                    }
                }

                // ── Current version note ──
                Text(
                    text = stringResource(R.string.update_current_installed, currentVersion),
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )

                // ── Buttons ──
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Equal weights split the row's free width evenly between the two buttons.
                    DialogButton(
                        label = stringResource(R.string.update_now),
                        primary = true,
                        focused = selectedIndex == 0,
                        onClick = onUpdate,
                        modifier = Modifier.weight(1f)
                    )
                    DialogButton(
                        label = stringResource(R.string.update_later),
                        primary = false,
                        focused = selectedIndex == 1,
                        onClick = onLater,
                        modifier = Modifier.weight(1f)
                    )
                }

            }
        }
    }
}

// Dialog button — rounded, highlighted when focused
@Composable
private fun DialogButton(
    label: String,
    primary: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Primary buttons are solid gold when selected and 85% gold otherwise. Secondary buttons use
    // white at 16% when selected and at 6% otherwise.
    val bg = when {
        primary && focused -> GoldAccent
        primary            -> GoldAccent.copy(alpha = 0.85f)
        focused            -> Color.White.copy(alpha = 0.16f)
        else               -> Color.White.copy(alpha = 0.06f)
    }
    // The dark text colour is for contrast against gold, so primary buttons use it in both
    // selection states.
    val fg = if (primary) Color(0xFF1A1208) else TextHi
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .background(bg)
            .border(
                if (focused) 1.5.dp else 1.dp,
                if (focused) Color.White.copy(alpha = 0.40f) else InkHairline,
                shape
            )
            .padding(vertical = 14.dp)
            // Only clickable when a click handler is supplied
            .then(if (onClick != null) Modifier.tvTouchClick(onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = fg,
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.6.sp
        )
    }
}

/* -------------------------------------------------------------------- */
/* Download progress                                                    */
/* -------------------------------------------------------------------- */

@Composable
private fun AppUpdateProgress(
    versionLabel: String,
    percent: Int,
    bytesDownloaded: Long,
    totalBytes: Long,
) {
    // Swallow back presses and touches so the overlay can't be dismissed
    // while the download runs.
    BackHandler(onBack = {})
    // Unlike the update dialog, every change is consumed, releases included, so no touch gets
    // through while the download runs.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.86f))
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent().changes.forEach { change -> change.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        val isCompact = isMobileDevice() || maxWidth < 620.dp
        // The same compact rule as the dialog, with a 580 dp card: a 400 dp phone gets 368 dp.
        Box(
            modifier = Modifier
                .let { if (isCompact) it.width((maxWidth - 32.dp).coerceAtMost(580.dp)) else it.width(580.dp) }
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(
                    width = 1.dp,
                    color = InkHairline,
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(if (isCompact) 24.dp else 40.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(22.dp)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(GoldAccent.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowDownward,
                            contentDescription = null,
                            tint = GoldAccent,
                            modifier = Modifier.size(22.dp),
                        )
                    }
                    Column(verticalArrangement = Arrangement.Top) {
                        Text(
                            text = stringResource(R.string.update_downloading),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            color = TextHi,
                            letterSpacing = (-0.3).sp,
                        )
                        Text(
                            text = versionLabel,
                            fontSize = 12.sp,
                            color = TextMid,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = "$percent%",
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Black,
                            color = GoldAccent,
                            letterSpacing = (-1).sp,
                        )
                        // Both sizes are formatted with toMb, for example "12.5 / 48.0 MB".
                        Text(
                            text = bytesDownloaded.toMb() + " / " + totalBytes.toMb() + " MB",
                            fontSize = 12.sp,
                            color = TextLow,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color.White.copy(alpha = 0.10f)),
                    ) {
                        // The fill width is percent / 100, so 45 fills 45% of the track. Values
                        // outside 0..100 give a fraction outside the range fillMaxWidth expects.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(fraction = percent / 100f)
                                .background(GoldAccent),
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.update_keep_app_open),
                    fontSize = 11.sp,
                    color = TextLow,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Two-button panel that asks before installing the downloaded update. Install is selected first,
 * and Back, Escape and the dismiss button all call onDismiss.
 */
@Composable
private fun AppUpdateConfirmPanel(
    versionLabel: String,
    onInstall: () -> Unit,
    onDismiss: () -> Unit,
) {
    // 0 = install button selected, 1 = dismiss button selected
    var focus by remember { mutableStateOf(0) }
    // Targets the card so it can take focus when the panel opens.
    val panelFocus = remember { FocusRequester() }
    // Back is covered twice: here through the system back dispatcher, and in the key handler
    // through Key.Back.
    BackHandler(onBack = onDismiss)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.86f))
            // Swallows taps so they don't reach the screen behind the overlay.
            .pointerInput(Unit) { detectTapGestures(onTap = {}) },
        contentAlignment = Alignment.Center,
    ) {
        val compact = isMobileDevice() || maxWidth < 620.dp
        // runCatching absorbs the exception requestFocus throws when the requester is not yet
        // attached to a node.
        LaunchedEffect(Unit) { runCatching { panelFocus.requestFocus() } }
        Box(
            modifier = Modifier
                .width(if (compact) (maxWidth - 32.dp).coerceAtMost(580.dp) else 580.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(18.dp))
                .focusRequester(panelFocus)
                .focusable()
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    when (event.key) {
                        Key.DirectionLeft, Key.DirectionUp -> { focus = 0; true }
                        Key.DirectionRight, Key.DirectionDown -> { focus = 1; true }
                        // Tab toggles between the buttons: 1 - focus turns 0 into 1 and 1 into 0.
                        Key.Tab -> { focus = 1 - focus; true }
                        // Unlike the other dialogs, Spacebar also activates the selected button
                        // here.
                        Key.Enter, Key.DirectionCenter, Key.Spacebar -> {
                            if (focus == 0) onInstall() else onDismiss()
                            true
                        }
                        Key.Escape, Key.Back -> { onDismiss(); true }
                        else -> false
                    }
                }
                .padding(if (compact) 24.dp else 36.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(18.dp)) {
                Text(
                    text = stringResource(R.string.update_confirm_pending_title),
                    color = TextHi,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.4).sp,
                )
                Text(
                    text = stringResource(R.string.update_confirm_pending_body, versionLabel),
                    color = TextMid,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 19.sp,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    DialogButton(
                        label = stringResource(R.string.update_install_now),
                        primary = true,
                        focused = focus == 0,
                        onClick = onInstall,
                        modifier = Modifier.weight(1f),
                    )
                    DialogButton(
                        label = stringResource(R.string.update_dismiss),
                        primary = false,
                        focused = focus == 1,
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

// Accessors for the confirm panel's selected-index state.
private fun confirmPanelSelectedIndex(state: MutableState<Int>): Int = state.value

private fun setConfirmPanelSelectedIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

@Composable
private fun AppUpdateErrorBanner(
    message: String,
    onAcknowledge: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same pill layout as the update banner, but in red tones so a failure stands apart from an
    // available update.
    Surface(
        onClick = onAcknowledge,
        modifier = modifier
            .height(40.dp)
            .tvTouchClick(onAcknowledge),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF3A1B1F),
            contentColor = TextHi,
            focusedContainerColor = Color(0xFFE6736E),
            focusedContentColor = Color(0xFF1A0A0B)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color(0xFFE6736E).copy(alpha = 0.3f)),
                shape = RoundedCornerShape(50)
            )
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The message is cut to one line with an ellipsis and at most 420 dp, so the 40 dp
            // pill never grows taller.
            Text(
                message,
                modifier = Modifier.widthIn(max = 420.dp),
                style = TextStyle(fontSize = 12.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A fixed label, not a string resource, so it is not translated with the rest of the
            // UI.
            Text(
                "Retry",
                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Divides by 1024 × 1024 and keeps one decimal place, so 52,428,800 bytes gives "50.0".
 * String.format uses the default locale, so some locales show "50,0".
 */
private fun Long.toMb(): String = ((this.toDouble() / (1024.0 * 1024.0))).let { "%.1f".format(it) }

@Composable
private fun PermissionRequiredDialog(
    onOpenSettings: () -> Unit,
    onAlreadyGranted: () -> Unit
) {
    // Held as a MutableState and read through .value, so a change recomposes both pills.
    val selected  = remember { mutableStateOf(0) }
    val rootFR    = remember { FocusRequester() }
    // Back counts as "already done" and triggers the permission recheck.
    BackHandler(onBack = onAlreadyGranted)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .pointerInput(Unit) { awaitEachGesture { awaitFirstDown(pass = PointerEventPass.Initial) } },
        contentAlignment     = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        val isPhone  = isMobileDevice() || maxWidth < 620.dp
        LaunchedEffect(Unit) { rootFR.requestFocus() }
        // The card is 560 dp wide, or in compact mode the width minus 32 dp, capped at 560 dp.
        val cardWidth = if (isPhone) (maxWidth - 32.dp).coerceAtMost(560.dp) else 560.dp

        Box(
            modifier = Modifier
                .width(cardWidth)
                .clip(RoundedCornerShape(16.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(16.dp))
                .focusRequester(rootFR)
                .focusable()
                .onPreviewKeyEvent { e ->
                    if (e.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Uses the same key map as the update dialog: Left or Up selects Open settings
                    // (0), and Right or Down selects Already done (1).
                    when (e.key) {
                        Key.DirectionLeft, Key.DirectionUp    -> { selected.value = 0; true }
                        Key.DirectionRight, Key.DirectionDown -> { selected.value = 1; true }
                        Key.Enter, Key.DirectionCenter         -> {
                            // Enter runs the selected action. Back and Escape below always run the
                            // recheck.
                            if (selected.value == 0) onOpenSettings() else onAlreadyGranted()
                            true
                        }
                        Key.Back, Key.Escape                   -> { onAlreadyGranted(); true }
                        else                                   -> false
                    }
                }
                .padding(if (isPhone) 20.dp else 28.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(GoldAccent.copy(alpha = 0.14f))
                        .border(1.dp, GoldAccent.copy(alpha = 0.3f), RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = stringResource(R.string.update_permission_required),
                        color = GoldAccent, fontSize = 9.sp, fontWeight = FontWeight.Black, letterSpacing = 1.5.sp,
                    )
                }
                Text(
                    text = stringResource(R.string.update_authorize_install),
                    color = TextHi, fontSize = 20.sp, fontWeight = FontWeight.Black, letterSpacing = (-0.4).sp,
                )
                Text(
                    text = stringResource(R.string.update_permission_explanation),
                    color = TextMid, fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp,
                )
                Text(
                    text = stringResource(R.string.update_one_time),
                    color = TextLow, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(4.dp))
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment     = Alignment.Top,
                ) {
                    // Always drawn as selected, so the settings pill stays gold and only its
                    // border and shade track focus. Weights 1.4 to 1 give it about 58% of the free
                    // row width.
                    DialogPill(
                        text     = stringResource(R.string.update_open_settings),
                        selected = true,
                        focused  = selected.value == 0,
                        onClick  = onOpenSettings,
                        modifier = Modifier.weight(1.4f),
                    )
                    DialogPill(
                        text     = stringResource(R.string.update_already_done),
                        selected = false,
                        focused  = selected.value == 1,
                        onClick  = onAlreadyGranted,
                        modifier = Modifier.weight(1.0f),
                    )
                }
            }
        }
    }
}

/* ───────────────── helpers ───────────────── */

private fun Modifier.dialogPill(focused: Boolean, selected: Boolean): Modifier {
    // The colour table matches DialogButton, so the pills and the dialog buttons look alike.
    val bg = when {
        selected && focused -> GoldAccent
        selected -> GoldAccent.copy(alpha = 0.85f)
        focused -> Color.White.copy(alpha = 0.16f)
        else -> Color.White.copy(alpha = 0.06f)
    }
    val border = if (focused) Color.White.copy(alpha = 0.40f) else InkHairline
    val borderW = if (focused) 1.5.dp else 1.dp
    // clip comes first so the background and border follow the 10 dp corners. The vertical padding
    // then sets the pill's height around its text.
    return this
        .clip(RoundedCornerShape(10.dp))
        .background(bg)
        .border(borderW, border, RoundedCornerShape(10.dp))
        .padding(vertical = 13.dp)
}

/* Small text pill whose colours follow its selected and focused states. */
@Composable
private fun DialogPill(
    text: String,
    selected: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // tvTouchClick is added only when onClick is non-null, so a pill with no handler ignores
    // touch.
    Box(
        modifier = modifier
            .dialogPill(focused = focused, selected = selected)
            .then(if (onClick != null) Modifier.tvTouchClick(onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color(0xFF1A1208) else TextHi,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.4.sp
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// "What's new" modal — a short summary shown after an update.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun WhatsNewModal(info: AppVersionDto, onDismiss: () -> Unit) {
    // 10-foot UI: the focusable card handles remote keys, tvTouchClick handles touch.
    val rootFR = remember { FocusRequester() }
    // Back dismisses through the system back dispatcher, and the card's key handler also treats
    // Key.Back as dismiss.
    BackHandler(onBack = onDismiss)
    // The scrim consumes every change in the Main pass, which reaches its descendants first. The
    // OK button's tvTouchClick can therefore still react before the scrim swallows the touch.
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.72f))
            // Swallow pointer events so taps don't reach the content behind the scrim.
            .pointerInput(Unit) { awaitPointerEventScope { while (true) awaitPointerEvent(PointerEventPass.Main).changes.forEach { it.consume() } } },
        contentAlignment = Alignment.Center,
    ) {
        // Compact on phones and on narrow windows.
        val wide = !isMobileDevice() && maxWidth >= 620.dp
        // runCatching absorbs the exception requestFocus throws when the requester is not yet
        // attached.
        LaunchedEffect(Unit) { runCatching { rootFR.requestFocus() } }
        // Wide screens get a fixed 440 dp card. Otherwise the width is the space left after a 32
        // dp margin, capped at 440 dp.
        val cardModifier = (if (wide) {
            Modifier.width(440.dp)
        } else {
            Modifier.width((maxWidth - 32.dp).coerceAtMost(440.dp))
        })
            .clip(RoundedCornerShape(16.dp))
            .background(InkSurface)
            .border(1.dp, InkHairline, RoundedCornerShape(16.dp))
            .focusRequester(rootFR)
            .focusable()
        // Unlike the other panels, this handler acts on KeyUp, so dismissal happens when the key
        // is released.
        Box(
            modifier = cardModifier
                .onPreviewKeyEvent(remember(onDismiss) { { ev ->
                    if (ev.type != KeyEventType.KeyUp) false
                    else when (ev.key) { // OK/BACK-type keys dismiss the modal
                        // Any of these six keys dismisses the modal, and no selection state is
                        // needed because it has a single action.
                        Key.Back, Key.Escape, Key.Enter, Key.DirectionCenter, Key.Spacebar, Key.NumPadEnter -> { onDismiss(); true }
                        else -> false
                    }
                } })
                .padding(if (wide) 28.dp else 20.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Version pill
                Box(
                    Modifier
                        .clip(RoundedCornerShape(50))
                        .background(GoldAccent.copy(0.14f))
                        .border(1.dp, GoldAccent.copy(0.30f), RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text(
                        stringResource(R.string.update_updated, info.versionLabel ?: "v${info.versionName}"),
                        color = GoldAccent,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.5.sp,
                    )
                }
                Text(
                    stringResource(R.string.update_complete_title),
                    color = TextHi,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.5).sp,
                )
                // Summary: prefer whatsNew, fall back to releaseNotes, cap to 4 lines.
                val summary = (info.whatsNew.takeIf { it.isNotBlank() } ?: info.releaseNotes)
                    .lines()
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .take(4)
                // Lines are trimmed and blank ones dropped before the cap. With whatsNew blank,
                // release notes "\n a\n\n b" give the bullets "a" and "b".
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    summary.forEach { line ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The 5 dp dot is pushed 7 dp down so it lines up with the first text
                            // line rather than the top of the row.
                            Box(
                                Modifier
                                    .padding(top = 7.dp)
                                    .size(5.dp)
                                    .clip(CircleShape)
                                    .background(GoldAccent.copy(0.85f)),
                            )
                            Text(line, color = TextMid, fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp)
                        }
                    }
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    stringResource(R.string.update_kuro_signoff),
                    modifier = Modifier.fillMaxWidth(),
                    color = GoldAccent.copy(alpha = 0.90f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(2.dp))
                // The OK button itself is not focusable. Touch reaches it through tvTouchClick,
                // and remote keys dismiss through the card's KeyUp handler.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(GoldAccent)
                        .border(1.5.dp, Color.White.copy(0.30f), RoundedCornerShape(10.dp))
                        .padding(vertical = 12.dp)
                        .tvTouchClick(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(stringResource(R.string.update_ok), color = Color(0xFF1A1208), fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                }
            }
        }
    }
}

// Read the current values out of the update overlay's state holders.

private fun appUpdateOverlayState(state: State<AppUpdateState>): AppUpdateState =
    state.value

private fun appUpdateOverlayVersion(state: State<AppVersionDto?>): AppVersionDto? =
    state.value
