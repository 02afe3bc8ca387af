package com.eltarex.stream.presentation.screens.profile

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsAreaTest {

    /** Signs mario in (paid) and opens the profile area's settings from the profile picker. */
    private fun AppProbe.settings() = apply {
        backend.markPaid(MARIO)
        launch().signIn()
        waitForText("Chi sta guardando?")
        click("IMPOSTAZIONI")
        waitForText("mario@example.test")
    }

    /** Clicks the last node showing [text] ("Avvia test" stands twice), or long-clicks the one described as [text]. */
    private fun AppProbe.act(text: String, long: Boolean = false) {
        // Text and content description both count, and a partial match is enough. With two
        // matches, the last one in screen order (the lower one, or the one in a later window) is
        // used.
        val node = nodes().last { n ->
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { text in it }
        }
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        // Text nodes often carry no action of their own. The first ancestor, or the node itself,
        // that has the action gets it.
        generateSequence(node) { it.parent }.first { action in it.config }.config[action].action!!.invoke()
        idle()
    }

    /** J9: account from api/me, the active line, DNS choice turns the VPN badge off, DNS and speed tests, language. */
    @Test
    fun accountLinesDnsSpeedTestAndLanguage() = AppProbe(launch = false).use { app ->
        app.settings().waitForText("mario501", 30_000)
        app.click("Le mie linee")
        app.waitForText("Linea attiva")
        app.click("Impostazioni")
        app.waitForText("VPN ON")
        app.click("Sistema")
        // Once the system resolver is picked, the badge must disappear.
        app.waitUntil(what = "VPN badge gone") { "VPN ON" !in app.texts() }
        app.click("Avvia test")
        app.waitForText("Nome host")
        // The result screen shows a second "Avvia test". act() takes the last one, which starts
        // the speed test.
        app.act("Avvia test")
        app.waitForText("Mbps", 30_000)
        app.click("Lingua")
        app.click("English")
        // The locale takes effect only on a restart, so the activity is relaunched before the
        // check.
        app.launch()
        assertEquals("en", app.activity.resources.configuration.locales[0].language)
    }

    /** J9/J29: the chosen DoH provider resolves the backend host to the stand-in; when DoH can't answer, the system resolver stands in. */
    @Test
    fun chosenDnsResolvesOrFallsBack() = AppProbe(launch = false).use { app ->
        fun shown(label: String) = app.texts().let { it[it.indexOf(label) + 1] }
        app.settings().click("Impostazioni")
        app.click("Google 8.8.8.8"); app.settle() // the choice is stored
        app.click("Avvia test")
        app.waitForText("backend.videoapp.example · 127.0.0.1")
        // shown() returns the text right after the label in screen order. If the label is missing,
        // indexOf gives -1 and it returns the first text.
        assertEquals("Google 8.8.8.8", shown("Provider attivo"))
        assertTrue("DNS funzionante" in app.texts())
        val s = app.backend.store
        // The change goes in under the store's lock, so the next test's DoH query fails.
        s.locked { s.dohAvailable = false }
        app.click("Avvia test")
        // "Nome host" is still on screen from the first run, so the wait also needs the provider
        // to read "Sistema".
        app.waitUntil(what = "the system resolver as the active provider") { "Nome host" in app.texts() && shown("Provider attivo") == "Sistema" }
        assertEquals("Google 8.8.8.8", shown("Provider richiesto"))
    }

    /** J9: the line chosen in "Le mie linee" is the one live TV asks the panel with. */
    @Test
    fun chosenLineReachesLiveTv() = AppProbe(launch = false).use { app ->
        app.settings().click("Le mie linee")
        // "Ora stai usando" confirms the pick before the restart.
        app.click("Linea ufficio"); app.waitForText("Ora stai usando")
        app.launch().waitForText("Bimbi"); app.click("Bimbi")
        app.waitForText("Inizia il tour"); app.click("✕"); app.settle()
        app.click("Live TV"); app.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT)
        // "Linea ufficio" belongs to mario503. The last panel call shows which line live TV used.
        app.waitUntil(what = "a panel call as mario503") { app.backend.panelUsers().lastOrNull() == "mario503" }
    }
}
