/*
 * Writes two favourites for the profile straight into the backend store, then opens Favourites and
 * checks its chips. The series chip narrows the list, and swapping it for the 4K chip empties it
 * and shows the empty-list message.
 */
package com.eltarex.stream.presentation.screens.favourites

import com.eltarex.stream.presentation.screens.home.clickInContent
import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesScreenTest {

    /** J18: the server's favourites, a chip narrowing them to series, and the empty-list message. */
    @Test
    fun filterChipsNarrowTheList() = AppProbe(launch = false).use { app ->
        val store = app.backend.store
        // Runs under the store's lock, and both ids get the store's current time as their value.
        store.locked { listOf(101L, 221L).forEach { store.personal(1, 12).favourites[it] = store.now() } }
        app.home().scrollTo("Preferiti")
        app.click("Preferiti")
        app.waitUntil(what = "both favourites") { app.shows("La Notte dei Falchi") && app.shows("Lama del Vento") }
        app.clickInContent("Serie TV")
        app.waitUntil(what = "series only") { !app.shows("La Notte dei Falchi") }
        assertTrue(app.shows("Lama del Vento"))
        // A second click on Serie TV turns that chip off before the 4K chip is picked.
        app.clickInContent("Serie TV")
        app.clickInContent("Disponibili in 4K")
        app.waitForText("Nessun preferito")
    }
}
