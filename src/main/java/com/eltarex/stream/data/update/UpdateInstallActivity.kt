package com.eltarex.stream.data.update

import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * Trampoline for the PackageInstaller confirmation: starts the system dialog carried in
 * [EXTRA_CONFIRM_INTENT] and reports a cancelled dialog on [InstallEventBus].
 *
 * Hilt activity written by hand (no Hilt Gradle plugin): it hands its component to Hilt's runtime
 * through [GeneratedComponentManagerHolder] and injects itself through
 * UpdateInstallActivity_GeneratedInjector.
 */
class UpdateInstallActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    @Inject
    lateinit var installEventBus: InstallEventBus

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private val confirmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            installEventBus.emit(InstallOutcome.Failure(PackageInstaller.STATUS_FAILURE_ABORTED, null))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as UpdateInstallActivity_GeneratedInjector).injectUpdateInstallActivity(this)
        super.onCreate(savedInstanceState)
        // After a recreation the dialog is already showing and its result comes back to the launcher.
        if (savedInstanceState != null) return
        @Suppress("DEPRECATION")
        val confirm = intent.getParcelableExtra<Intent>(EXTRA_CONFIRM_INTENT)
        if (confirm == null) {
            finish()
            return
        }
        confirmLauncher.launch(confirm)
    }

    companion object {
        /** The confirm Intent of [InstallOutcome.ConfirmRequired]. */
        const val EXTRA_CONFIRM_INTENT = "confirm_intent"
    }
}
