/*
 * Drives the app from the dashboard's home to an AI collection row and checks that its detail
 * screen gives the collection's title count and lists one of its titles.
 */
package com.eltarex.stream.presentation.screens.collection

import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.testing.AppProbe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionDetailScreenTest {

    /** J17: an AI collection of the home's rail opens with its titles. */
    @Test
    fun aiCollectionFromHomeListsItsTitles() = AppProbe(launch = false).use { app ->
        app.home().waitForText("PIÙ INFO")
        // The collection row sits below the first screen, so it is scrolled into view before the
        // click.
        app.scrollTo("Serate da brivido")
        app.click("Serate da brivido")
        app.waitForText("COLLEZIONE AI · 8 titoli")
        app.scrollTo("Il Castello di Vetro")
    }
}
