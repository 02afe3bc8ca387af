package com.eltarex.stream.data.update

import android.content.Intent

/**
 * Result of a PackageInstaller session, published through [InstallEventBus].
 */
sealed interface InstallOutcome {
    data object Success : InstallOutcome

    /** Android wants the user to confirm; [confirmIntent] opens the system dialog. */
    data class ConfirmRequired(val confirmIntent: Intent) : InstallOutcome

    /** [status] is one of the PackageInstaller.STATUS_FAILURE_* codes. */
    data class Failure(val status: Int, val message: String?) : InstallOutcome
}
