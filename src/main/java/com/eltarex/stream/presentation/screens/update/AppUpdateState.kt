/*
 * Names each stage of the in-app update flow as its own state, most carrying the AppVersionDto
 * they concern.
 */
package com.eltarex.stream.presentation.screens.update

import android.content.Intent
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.update.DownloadProgress

/**
 * States of the in-app update lifecycle.
 */
sealed interface AppUpdateState {
    data object Idle : AppUpdateState
    data object Checking : AppUpdateState
    /**
     * dismissed defaults to false, so a new Available value is undismissed unless set.
     */
    data class Available(val info: AppVersionDto, val dismissed: Boolean = false) : AppUpdateState
    data class Downloading(val info: AppVersionDto, val progress: DownloadProgress) : AppUpdateState
    data class ReadyToInstall(val info: AppVersionDto) : AppUpdateState
    data class NeedsInstallPermission(val info: AppVersionDto) : AppUpdateState
    /**
     * info is nullable, so this state and Failed can occur without version details.
     */
    data class ConfirmRequired(val info: AppVersionDto?, val confirmIntent: Intent) : AppUpdateState
    data class Failed(val info: AppVersionDto?, val message: String) : AppUpdateState
}
