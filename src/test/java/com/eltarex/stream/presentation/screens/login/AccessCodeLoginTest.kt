/*
 * Signs in with access codes typed instead of a password. One code leads to the profile picker.
 * Another opens the IPTV-only dashboard, which must come back on a fresh launch without the code
 * being typed again.
 */
package com.eltarex.stream.presentation.screens.login

import com.eltarex.stream.testing.AppProbe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessCodeLoginTest {

    @Test
    fun vodCodeReachesProfilePicker() = AppProbe(launch = false).use { app ->
        app.backend.markPaid("giulia@example.test")
        app.launch().click("Codice IPTV")
        app.pressDigits("1111222233334444")
        app.waitForText("Chi sta guardando?")
    }

    /** J5 and J1: a `live` code opens the IPTV-only dashboard, and so does the next start. */
    @Test
    fun liveCodeOpensIptvOnlyDashboard() = AppProbe(launch = false).use { app ->
        app.backend.markPaid("luca@example.test")
        app.launch().click("Codice IPTV")
        app.pressDigits("5555666677778888")
        app.waitForText(DASHBOARD, 30_000)
        // The relaunch calls layOut before each read of the texts, so each check sees the newly
        // started screen.
        app.launch().waitUntil(30_000, DASHBOARD) { app.layOut(); DASHBOARD in app.texts() }
    }

    companion object { const val DASHBOARD = "SAT Italia" }
}
