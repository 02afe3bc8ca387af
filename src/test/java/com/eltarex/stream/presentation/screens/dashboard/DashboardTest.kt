package com.eltarex.stream.presentation.screens.dashboard

import android.content.Context
import android.view.KeyEvent
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * Marks the account paid before launch, signs in and picks Bimbi; the greeting text ends in a
     * space before the name.
     */
    private fun AppProbe.bimbi() = apply {
        backend.markPaid(MARIO)
        launch().signIn()
        waitForText("Bimbi")
        click("Bimbi")
        waitForText("Benvenuto, ")
    }

    /** J10: the rail opens a tab, Back climbs to Home, then asks before leaving; the VPN badge shows. */
    @Test
    fun railMovesBetweenTabsAndBackAsksToExit() = AppProbe(launch = false).use { app ->
        app.bimbi().waitForText("VPN ON")
        app.click("Live TV")
        app.waitForText("Canale Uno", 30_000)
        app.pressKey(KeyEvent.KEYCODE_BACK)
        // Home is checked by the channel's absence, since Home has no single text of its own here.
        app.waitUntil(what = "Home again") { app.texts().none { "Canale Uno" in it } }
        // A second Back on Home asks before leaving instead of closing the app.
        app.pressKey(KeyEvent.KEYCODE_BACK)
        app.waitForText("Vuoi uscire dall'app?")
        app.click("Annulla")
        // Cancelling keeps the app open with the dialog gone.
        app.waitUntil(what = "dialog closed") { "Vuoi uscire dall'app?" !in app.texts() }
    }

    /** J10: an IPTV-only (live code) account gets the upsell on a VOD tab. */
    @Test
    fun iptvOnlyAccountSeesUpsellOnVodTab() = AppProbe(launch = false).use { app ->
        app.backend.markPaid("luca@example.test")
        // The code is typed as key presses, as on a remote.
        app.launch().click("Codice IPTV")
        app.pressDigits("5555666677778888")
        app.waitForText("Canale Uno", 30_000)
        app.click("Film")
        // A VOD tab shows the upsell in place of the film grid.
        app.waitForText("Vuoi anche film, serie e anime?")
    }
}
