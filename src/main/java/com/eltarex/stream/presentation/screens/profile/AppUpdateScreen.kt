/*
 * Draws the in-app update card from the AppUpdateViewModel state flow. The current AppUpdateState
 * variant decides which text and which button the card shows. Each button only calls the view
 * model. The screen changes when the next state arrives through the flow, not when a button is
 * pressed.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.screens.update.AppUpdateState
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel

/** In-app update from the profile area: check now, download, install, with the progress shown. */
@Composable
fun AppUpdateScreen(viewModel: AppUpdateViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so download progress is not rendered
    // while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // LocalContext is read here because it can only be read during composition, not inside the
    // click lambda that passes it to confirmUpdate.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SectionHeader(stringResource(R.string.profile_section_updates))
        SectionCard(
            stringResource(R.string.update_whats_new),
            stringResource(R.string.update_current_installed, viewModel.currentVersionLabel()),
        ) {
            // Copying the delegated state into s lets the branches below smart-cast it, for
            // example to read s.info and s.progress.
            when (val s = state) {
                // Idle offers the check button, labelled with the same string as the section
                // header.
                AppUpdateState.Idle -> SectionButton(stringResource(R.string.profile_section_updates)) { viewModel.checkForUpdate() }
                // While checking, only a status line is shown, so no button is offered until the
                // next state arrives.
                AppUpdateState.Checking -> Text(stringResource(R.string.settings_speed_testing), color = SectionTextMid, fontSize = 13.sp)
                is AppUpdateState.Available -> {
                    // The version label is used when present; a null versionLabel falls back to
                    // versionName.
                    Text(
                        "${stringResource(R.string.update_new_version_available)}: ${s.info.versionLabel ?: s.info.versionName}",
                        color = SectionText,
                        fontSize = 14.sp,
                    )
                    // Blank release notes, such as an empty or whitespace-only string, add no line
                    // at all.
                    if (s.info.releaseNotes.isNotBlank()) Text(s.info.releaseNotes, color = SectionTextMid, fontSize = 13.sp)
                    SectionButton(stringResource(R.string.update_now)) { viewModel.startDownload() }
                }
                is AppUpdateState.Downloading -> {
                    // The percent is printed as given: a progress of 42 reads as the downloading
                    // text followed by 42%.
                    Text("${stringResource(R.string.update_downloading)} ${s.progress.percent}%", color = SectionText, fontSize = 14.sp)
                    Text(stringResource(R.string.update_keep_app_open), color = SectionTextMid, fontSize = 12.sp)
                }
                is AppUpdateState.ReadyToInstall -> Text(stringResource(R.string.update_android_will_ask), color = SectionText, fontSize = 14.sp)
                is AppUpdateState.NeedsInstallPermission -> {
                    Text(stringResource(R.string.update_permission_explanation), color = SectionText, fontSize = 14.sp)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        SectionButton(stringResource(R.string.update_open_settings)) { viewModel.openInstallPermissionSettings() }
                        // This secondary button is for returning from system settings: it asks the
                        // view model to check the permission again instead of assuming it was
                        // granted.
                        SectionButton(stringResource(R.string.update_already_done), primary = false) { viewModel.recheckAfterPermissionGrant() }
                    }
                }
                is AppUpdateState.ConfirmRequired -> {
                    Text(stringResource(R.string.update_confirm_pending_title), color = SectionText, fontSize = 14.sp)
                    // The shown ConfirmRequired instance itself is passed back to the view model,
                    // together with the context read above.
                    SectionButton(stringResource(R.string.update_confirm_install)) { viewModel.confirmUpdate(s, context) }
                }
                is AppUpdateState.Failed -> {
                    Text(s.message, color = SectionRed, fontSize = 14.sp)
                    // Retry is the only way out of Failed offered here; the message comes straight
                    // from the state.
                    SectionButton(stringResource(R.string.login_device_retry)) { viewModel.retry() }
                }
            }
        }
    }
}
