/*
 * Opens the platforms tab from home and waits for the grid to show two known platforms. It then
 * opens a third, checks that the page counts its titles, reaches one of them by scrolling, and
 * finds no title from elsewhere.
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlatformsScreenTest {

    /** J16: the platforms tab lists the server's platforms; one opens its own titles only. */
    @Test
    fun platformGridOpensItsTitles() = AppProbe(launch = false).use { app ->
        app.home().click("Piattaforme")
        app.waitUntil(what = "the platforms grid") { app.shows("Kinetto") && app.shows("Vela TV") }
        app.click("Aurora+")
        app.waitForText("8 titoli disponibili")
        app.scrollTo("Orbita Zero")
        assertFalse(app.shows("Ombre su Napoli"))
    }
}
