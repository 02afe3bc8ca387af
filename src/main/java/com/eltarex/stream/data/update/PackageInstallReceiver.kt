package com.eltarex.stream.data.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Target of the PackageInstaller session status (see [AppUpdater.install]): turns the status into
 * an [InstallOutcome] on [InstallEventBus].
 */
class PackageInstallReceiver : BroadcastReceiver() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InstallBusEntryPoint {
        fun installEventBus(): InstallEventBus
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        val outcome = when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION ->
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                    ?.let { InstallOutcome.ConfirmRequired(it) }
                    ?: InstallOutcome.Failure(status, message)
            PackageInstaller.STATUS_SUCCESS -> InstallOutcome.Success
            else -> InstallOutcome.Failure(status, message)
        }
        EntryPointAccessors.fromApplication(context, InstallBusEntryPoint::class.java)
            .installEventBus()
            .emit(outcome)
    }
}
