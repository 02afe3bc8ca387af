/*
 * Builds up history through the UI and then manages it from the profile settings. A search adds a
 * search-history entry, and opening the hero's details and marking a film watched leave two titles
 * in the server's history. The settings screens then list the watched title, delete one history
 * entry, clear all, and clear the searches. The history helper reads the profile's history keys
 * straight from the backend store under its lock, so each step is checked on the server as well as
 * on screen. The test ends on the About and Help pages.
 */
package com.eltarex.stream.presentation.screens.profile

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private fun AppProbe.history() = backend.store.let { s -> s.locked { s.personal(1, 12).history.keys.toList() } }

    /** J9: watched titles and view history from the server (delete one, clear all), search history clears, About and Help. */
    @Test
    fun historiesListDeleteAndClearAboutAndHelpShow(): Unit = AppProbe(launch = false).use { app ->
        app.home().click("Cerca")
        app.waitUntil(what = "the search field") { app.nodes().any { SemanticsActions.SetText in it.config } }
        app.typeInto(0, "stagione")
        app.waitForText("RESULTS")
        app.pressKey(KeyEvent.KEYCODE_BACK)
        app.pressKey(KeyEvent.KEYCODE_BACK) // the first Back leaves the field, the second the search tab
        app.click("PIÙ INFO") // Lama del Vento
        app.waitForText("Riproduci")
        app.pressKey(KeyEvent.KEYCODE_BACK)
        app.scrollTo("La Notte dei Falchi")
        app.click("La Notte dei Falchi")
        app.click("Segna come visto")
        // Opening the hero's details and marking the film watched each add a title, which is why
        // two are expected.
        app.waitUntil(what = "two titles in the history") { app.history().size == 2 }
        app.pressKey(KeyEvent.KEYCODE_BACK)
        app.pressKey(KeyEvent.KEYCODE_DPAD_LEFT)
        app.click("Bimbi") // the rail's profile tile: the picker, then its settings
        app.click("IMPOSTAZIONI")
        app.click("Visti")
        app.waitUntil(what = "the watched title") { app.shows("La Notte dei Falchi") }
        app.click("Cronologia")
        app.waitForText("· 2")
        val card = app.nodes().first { "Lama del Vento" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        // A long press on the card deletes it; the long-click action sits on an ancestor of the
        // labelled node, found by climbing its parents.
        generateSequence(card) { it.parent }.first { SemanticsActions.OnLongClick in it.config }.config[SemanticsActions.OnLongClick].action!!.invoke()
        // Checked both on the server, where one id is left, and in the header's count.
        app.waitUntil(what = "one title deleted") { app.history() == listOf(101L) && "· 1" in app.texts() }
        app.click("Cancella tutto")
        app.waitForText("Cancellare la cronologia?")
        app.click("Cancella")
        app.waitForText("Nessun titolo nella cronologia")
        app.waitUntil(what = "history cleared on the server") { app.history().isEmpty() }
        app.click("Cronologia ricerche")
        app.waitForText("stagione")
        app.click("Cancella tutto")
        app.waitForText("Nessuna ricerca recente")
        app.click("Informazioni sull'app")
        app.waitForText("Versione app")
        app.click("Aiuto")
        app.waitForText("Non riesco ad accedere")
    }
}
