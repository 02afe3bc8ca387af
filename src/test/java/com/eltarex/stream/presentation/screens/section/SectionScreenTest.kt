package com.eltarex.stream.presentation.screens.section

import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.testing.AppProbe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionScreenTest {

    /** J15: the Kids section lists its rows; the shows tab lists series by genre. */
    @Test
    fun kidsSectionAndShowsTab() = AppProbe(launch = false).use { app ->
        app.home().click("Kids")
        app.waitForText("I più visti", 60_000)
        // The rows are lazy. scrollTo pages down until the title is composed.
        app.scrollTo("Robot di Quartiere")
        app.click("Serie TV")
        app.waitForText("Famiglia Allegri - Stagione 1", 60_000) // TV mode: series genres only, Commedia first
        app.click("Thriller")
        app.waitForText("Vicolo Stretto - Stagione 2", 30_000)
    }
}
