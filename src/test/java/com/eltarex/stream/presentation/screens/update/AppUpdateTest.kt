/*
 * Runs in-app updates under Robolectric against a backend stub that publishes a newer version
 * code. openUpdateDialog sets whether installs are allowed, publishes 273 as "1.3.0", signs in,
 * picks Bimbi and opens the update dialog from the banner. The first test follows a
 * PackageInstaller session through the system's status broadcast and a user who cancels. The
 * second covers the install-permission prompt and a download that fails. The third sends the
 * package-replaced broadcast and checks the what's-new dialog shows only once.
 */
package com.eltarex.stream.presentation.screens.update

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.view.KeyEvent
import com.eltarex.stream.MainActivity
import com.eltarex.stream.data.update.LastSeenVersionStore
import com.eltarex.stream.data.update.PackageInstallReceiver
import com.eltarex.stream.data.update.UpdateInstallActivity
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: in-app update from the dashboard's overlay, against a newer version on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Path where the downloaded APK is expected; the tests read it, write it and check that it was
     * deleted.
     */
    private val apk = File(ctx.cacheDir, "updates/mugi-update.apk")

    /** Waits for [text] with the screen laid out (the update dialogs fade in through AnimatedVisibility). */
    private fun AppProbe.see(text: String, ms: Long = 10_000) = waitUntil(ms, "text '$text'") { layOut(); texts().any { text in it } }

    /** Signs in, picks Bimbi and opens the update dialog from the dashboard's banner for v1.3.0 (273). */
    private fun AppProbe.openUpdateDialog(canInstall: Boolean): AppProbe {
        // Robolectric's package manager answers canRequestPackageInstalls with this value, which
        // decides between the install path and the permission prompt.
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(canInstall)
        backend.markPaid(MARIO)
        // Version code 273 is published under the name "1.3.0", and the banner shows the name.
        backend.publishAppVersion(273, "1.3.0")
        launch().signIn()
        see("Chi sta guardando?")
        click("Bimbi")
        see("Aggiornamento disponibile · 1.3.0", 20_000)
        click("Aggiornamento disponibile")
        see("Aggiorna ora")
        return this
    }

    @Test
    fun newerVersionDownloadsAndInstallsThroughPackageInstaller() = AppProbe(launch = false).use { app ->
        val committed = mutableListOf<Int>()
        // Only onFinished records anything: the ids of finished sessions, which committed.single()
        // later requires to be exactly one.
        ctx.packageManager.packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onCreated(id: Int) {}
            override fun onBadgingChanged(id: Int) {}
            override fun onActiveChanged(id: Int, active: Boolean) {}
            override fun onProgressChanged(id: Int, progress: Float) {}
            override fun onFinished(id: Int, success: Boolean) { committed += id }
        })
        // DPAD_CENTER activates the focused "Aggiorna ora" button, starting the download.
        app.openUpdateDialog(canInstall = true).pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        app.see("Pronto per l'installazione · 1.3.0")
        // The first two bytes must be "PK", the zip signature, since an APK is a zip archive.
        assertTrue(apk.readBytes().copyOf(2).contentEquals("PK".toByteArray())) // the downloaded APK
        // The system posts the session status to the app's PendingIntent: here it asks the user to confirm.
        val status = PendingIntent.getBroadcast(ctx, committed.single(), Intent(ctx, PackageInstallReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        // The platform's install-confirm action, carried as EXTRA_INTENT as the installer does
        // when it needs the user.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // FLAG_NO_CREATE only finds the PendingIntent the app registered under the session id, so
        // sending STATUS_PENDING_USER_ACTION through it plays the installer's reply.
        status.send(ctx, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm))
        app.see("Installazione in attesa")
        app.pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(ctx).nextStartedActivity
        // Confirming must start UpdateInstallActivity, read from Robolectric's queue of started
        // activities.
        assertEquals(UpdateInstallActivity::class.java.name, started.component?.className)
        // The trampoline opens the system dialog; the user cancels it.
        val trampoline = Robolectric.buildActivity(UpdateInstallActivity::class.java, started).setup().get()
        // The activity the trampoline started for a result gets RESULT_CANCELED, as when the user
        // backs out of the system dialog.
        shadowOf(trampoline).receiveResult(shadowOf(trampoline).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        app.see("Installazione annullata")
    }

    @Test
    fun missingPermissionAndFailedDownload() = AppProbe(launch = false).use { app ->
        app.openUpdateDialog(canInstall = false).pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        // With installs not allowed, the dialog asks for the permission before any download.
        app.see("Autorizza l'installazione")
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(true)
        // The permission is granted outside the app, then "L'ho già fatto" makes the dialog check
        // again.
        app.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT) // "L'ho già fatto"
        app.pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        // Publishing 274 removes 1.3.0's APK while the app still offers 1.3.0, so the download
        // gets a 404.
        app.backend.publishAppVersion(274, "1.3.1") // 1.3.0's APK is gone from the server
        app.click("Aggiornamento disponibile · 1.3.0")
        app.see("Aggiorna ora")
        app.pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        app.see("HTTP 404")
        // Retry closes the error, and the banner for 1.3.0 still shows.
        app.click("Retry")
        app.see("Aggiornamento disponibile · 1.3.0")
    }

    @Test
    fun afterAnUpdateTheAppRelaunchesAndShowsWhatsNewOnce() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        // 271 is older than this build, 272, so the app must treat this start as the first after
        // an update.
        runBlocking { LastSeenVersionStore(ctx).set(271) } // the build before this one ran last
        apk.parentFile!!.mkdirs()
        apk.writeText("old update")
        // The broadcast is limited to the app's own package, like the one the system sends after
        // replacing it.
        ctx.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(ctx.packageName))
        app.idle()
        // The receiver must delete the leftover APK and start MainActivity again.
        assertFalse(apk.exists())
        assertEquals(MainActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component?.className)
        app.launch().signIn()
        app.see("Chi sta guardando?")
        app.click("Bimbi")
        app.see("Aggiornamento completato", 20_000)
        // The notes shown must be the seed's notes for 272.
        app.see("Nuova sezione Mood Cinema") // the seed's notes for 272, this build
        app.pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        // Restarting and picking the profile again checks that the dialog is not shown a second
        // time.
        app.launch()
        app.see("Bimbi")
        app.click("Bimbi")
        app.see("RIPRODUCI", 20_000)
        app.settle()
        app.layOut()
        // Settling and laying out first brings any dialog that fades in into texts(). The joined
        // string catches the title even as part of a longer text.
        assertFalse("Aggiornamento completato" in app.texts().joinToString())
    }
}
