package com.eltarex.stream.presentation.screens.livetv

import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// Posters (and so the grid's titles) load only with real graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {

    /** Signs [email] in (paid), picks [profile], closes the welcome popup and opens Live TV. */
    private fun AppProbe.openLiveTv(email: String = MARIO, password: String = "mario-pass-1", profile: String = "Bimbi") {
        backend.markPaid(email)
        launch().signIn(email, password)
        waitForText(profile); click(profile)
        // "✕" closes the popup without starting the tour.
        waitForText("Inizia il tour"); click("✕"); settle()
        click("Live TV")
    }

    /** J27: the line's categories and channels; a channel plays; CH+ zaps; the zapper shows the EPG. */
    @Test
    fun channelsPlayAndZap() = AppProbe(launch = false).use { app ->
        app.openLiveTv(); app.settle(3000)
        app.screenshot(java.io.File.createTempFile("live", ".png")) // the screen drawn once, as on a TV
        // Moves focus from the rail into the Live TV content before its lists are read.
        app.pressKey(KEYCODE_DPAD_RIGHT)
        app.waitForText("Sport"); app.waitForText("Canale Uno")
        app.click("Canale Uno")
        app.waitForText("● LIVE")
        // CH+ zaps from Canale Uno to the next channel.
        app.pressKey(KEYCODE_CHANNEL_UP)
        app.waitForText("Canale Due")
        // Centre on the playing channel opens the zapper with its EPG.
        app.pressKey(KEYCODE_DPAD_CENTER)
        // Canale Due's programme on now in the stand-in's EPG, whichever of its two that is.
        app.waitUntil { app.texts().any { it == "Cartoni del mattino" || it == "Cucina con Nonna" } }
    }

    /** J27: with only the panel's server_url, whose port isn't the default, the channels load from that panel. */
    @Test
    fun channelsLoadFromServerUrlWithPort() = AppProbe(launch = false).use { app ->
        app.backend.store.locked { app.backend.store.sendsResolvedBase = false }
        app.openLiveTv(); app.pressKey(KEYCODE_DPAD_RIGHT)
        app.waitForText("Canale Uno")
    }

    /** J27: an account without an IPTV line gets the no-IPTV state. */
    @Test
    fun noIptvLine() = AppProbe(launch = false).use { app ->
        app.openLiveTv("giulia@example.test", "giulia-pass-2", "Giulia"); app.pressKey(KEYCODE_DPAD_RIGHT)
        app.waitForText("IPTV non disponibile")
    }
}
