/*
 * Walks through the Mood screen from the Bimbi profile. A nonsense typed mood gives the empty
 * state, and the reset button returns to the prompt. A preset mood lists a matching title with its
 * reason, and that title opens its details.
 */
package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoodCinemaScreenTest {

    @Test
    fun moodGivesTitlesWithReasonsResetsAndOpensDetails() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch().signIn()
        app.waitForText("Chi sta guardando?", 60_000)
        app.click("Bimbi")
        app.scrollTo("Mood")
        app.click("Mood")
        app.waitForText("Dimmi come ti senti", 60_000)
        app.typeInto(0, "zzzz")
        app.click("Cerca")
        app.waitForText("Nessun titolo per questo mood", 60_000)
        app.click("Cambia mood")
        app.waitForText("Dimmi come ti senti")
        app.click("Voglio ridere")
        app.waitForText("trama che parla di ridere", 60_000)
        assertTrue("Ridere a Bologna" in app.texts())
        // Reasons come from a separate mood-explain request, so the test waits until the backend
        // has counted at least one.
        app.waitUntil(60_000, "the reasons asked one by one") { (app.backend.requestCounts()["POST /api/ai/mood-explain"] ?: 0) > 0 }
        app.click("Ridere a Bologna")
        app.waitForText("Due cugini ereditano", 60_000)
    }
}
