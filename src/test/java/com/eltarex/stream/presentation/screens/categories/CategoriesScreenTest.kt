package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.presentation.screens.home.clickInContent
import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {

    /** J14: in the Film tab pick a genre, sort, page on, switch mode; in the Categorie tab a genre opens its own list. */
    @Test
    fun genresSortPagingModesAndCategoryList() = AppProbe(launch = false).use { app ->
        app.home().click("Film")
        // The first genre is preselected, so one of its titles shows before any genre is picked.
        app.waitForText("Fuga da Milano", 60_000) // first genre (Azione) preselected
        app.clickInContent("Commedia")
        app.waitForText("3 titoli", 30_000)
        // lastIndexOf skips the header's mention of a title and reads its place in the grid, which
        // comes after the header.
        fun order() = app.texts().let { it.lastIndexOf("Amore a Capri") < it.lastIndexOf("Ridere a Bologna") } // the grid, after the header
        // The default order must not already be A-Z, or the sort check below would pass with no
        // click.
        assertFalse(order())
        app.clickInContent("Nome (A-Z)")
        app.waitUntil(30_000, "A-Z order") { order() }
        app.scrollTo("Cortometraggi")
        app.clickInContent("Cortometraggi")
        app.waitForText("61 titoli", 30_000)
        // 61 titles at 60 a page means the 61st appears only once the second page has loaded.
        app.scrollTo("Corto 61", 70) // the oldest: page 2 of 60 a page
        app.clickInContent("Serie TV")
        app.waitForText("Famiglia Allegri - Stagione 1", 60_000)
        // After switching to series, the film found under Commedia must be gone.
        assertTrue(app.texts().none { "Ridere a Bologna" in it })
        app.scrollTo("Categorie")
        app.click("Categorie")
        app.waitForText("Fuga da Milano", 60_000)
        app.clickInContent("Commedia")
        // "Categorie" gone means the genre's own list has replaced the tab.
        app.waitUntil(60_000, "Commedia's own list") { "Commedia" in app.texts() && app.shows("Ridere a Bologna") && "Categorie" !in app.texts() }
    }
}
