/*
 * Tests the QR device-code login. The shownCode helper opens the QR option and waits until the
 * backend has issued a code and the screen draws both the QR image and the code text. It then
 * returns that code, so each test can approve, deny or expire it on the backend and check the
 * screen's answer.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.ui.semantics.SemanticsProperties
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceLoginTest {

    private fun AppProbe.shownCode(): String {
        click("Codice QR")
        waitUntil(what = "a device code") { backend.deviceCodes().isNotEmpty() }
        waitUntil(what = "the QR code") { nodes().any { "Codice QR per l'accesso" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } } }
        return backend.deviceCodes().last().also { waitForText(it) }
    }

    @Test
    fun approvedCodeSignsIn() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch()
        app.backend.approveDeviceCode(app.shownCode(), MARIO)
        app.waitForText("Chi sta guardando?", 20_000)
    }

    @Test
    fun deniedAndExpiredCodes() = AppProbe().use { app ->
        app.backend.denyDeviceCode(app.shownCode())
        app.waitForText("Accesso negato", 20_000)
        // After relaunching, shownCode returns the last code the backend issued, which is the new
        // one on screen.
        app.launch()
        app.backend.expireDeviceCode(app.shownCode())
        app.waitForText("Codice scaduto", 20_000)
    }
}
