package com.eltarex.stream.presentation.screens.update

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect

// Collects the update state and shows the matching banner, progress, install hint,
// confirm panel or error banner, plus the update, permission and what's-new dialogs.
@Composable
fun AppUpdateOverlay(
    model: AppUpdateViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
) {
    val state by model.state.collectAsStateWithLifecycle()
    val whatsNew by model.whatsNew.collectAsStateWithLifecycle()

    // The dialog flag is kept in the composable, not the view model, and is cleared before both
    // confirm and dismiss act.
    var showDialog by remember { mutableStateOf(false) }

    // Read here because confirmUpdate needs a Context and cannot read composition locals from the
    // click handler.
    val context = LocalContext.current

    // Keyed on Unit, so the check runs once each time this overlay enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.checkForUpdate()
    }

    Box(modifier = modifier.fillMaxSize()) {
        // Binding the state to s lets each branch smart-cast to its subtype.
        when (val s = state) {
            AppUpdateState.Idle,
            AppUpdateState.Checking,
            -> Unit

            is AppUpdateState.Available -> {
                // Dismissing only hides the banner; the dialog below still follows showDialog
                // while the state stays Available.
                if (!s.dismissed) {
                    AppUpdateBanner(
                        versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                        onClick = { showDialog = true },
                        modifier = Modifier.align(Alignment.BottomEnd)
                            .padding(end = 56.dp, bottom = 28.dp),
                    )
                }

                AnimatedVisibility(
                    visible = showDialog,
                    enter = fadeIn(tween(220, easing = EaseOutStrong)),
                    exit = fadeOut(tween(160, easing = EaseOutStrong)),
                ) {
                    AppUpdateDialog(
                        info = s.info,
                        currentLabel = model.currentVersionLabel(),
                        onConfirm = {
                            showDialog = false
                            model.startDownload()
                        },
                        onDismiss = {
                            showDialog = false
                            model.dismissBanner()
                        },
                    )
                }
            }

            is AppUpdateState.Downloading -> {
                AppUpdateProgress(
                    versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                    percent = s.progress.percent,
                    bytesDownloaded = s.progress.bytesDownloaded,
                    totalBytes = s.progress.totalBytes,
                )
            }

            is AppUpdateState.ReadyToInstall -> {
                AppUpdateInstallHint(
                    versionLabel = s.info.versionLabel ?: "v${s.info.versionName}",
                )
            }

            is AppUpdateState.ConfirmRequired -> {
                val info = s.info
                // The info here can be null: it falls back to the version label, then "v" plus the
                // version name, then an empty string.
                val label = info?.versionLabel ?: info?.versionName?.let { "v$it" } ?: ""
                AppUpdateConfirmPanel(
                    versionLabel = label,
                    onConfirm = { model.confirmUpdate(s, context) },
                    onDismiss = { model.dismissConfirm() },
                )
            }

            is AppUpdateState.Failed -> {
                AppUpdateErrorBanner(
                    message = s.message,
                    onRetry = { model.retry() },
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = 56.dp, bottom = 28.dp),
                )
            }

            is AppUpdateState.NeedsInstallPermission -> {
                PermissionRequiredDialog(
                    onOpenSettings = { model.openInstallPermissionSettings() },
                    onRecheck = { model.recheckAfterPermissionGrant() },
                )
            }
        }

        // Drawn after the state branch, so the what's-new modal sits above any update UI in the
        // Box and shows whatever the update state is.
        AnimatedVisibility(
            visible = whatsNew != null,
            enter = fadeIn(tween(260, easing = EaseOutStrong)),
            exit = fadeOut(tween(180, easing = EaseOutStrong)),
        ) {
            whatsNew?.let { dto ->
                WhatsNewModal(dto = dto, onDismiss = { model.dismissWhatsNew() })
            }
        }
    }
}

/**
 * Control points (0.23, 1) and (0.32, 1) make a fast start with a long settle.
 */
private val EaseOutStrong = CubicBezierEasing(0.23f, 1f, 0.32f, 1f)
