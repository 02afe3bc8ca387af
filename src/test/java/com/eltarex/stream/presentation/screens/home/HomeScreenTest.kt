package com.eltarex.stream.presentation.screens.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Progress

/** Signs mario in (paid), picks the Bimbi profile and closes the welcome popup: the dashboard's home. */
internal fun AppProbe.home(): AppProbe {
    // Paid first: an unpaid account stops at the subscription message instead of the profile
    // picker.
    backend.markPaid(MARIO)
    launch().signIn()
    waitForText("Bimbi", 60_000)
    click("Bimbi")
    waitForText("Inizia il tour", 60_000)
    click("Inizia il tour")
    // Later lookups would otherwise also match the popup's texts.
    waitUntil(what = "the welcome popup closed") { texts().none { "Inizia il tour" in it } }
    return this
}

/** Whether a node on screen shows [text] as (part of) its text or content description. */
internal fun AppProbe.shows(text: String) = nodes().any { n ->
    (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { text in it }
}

/** Clicks the rightmost node showing exactly [text]: the screen's own, not the side rail's tab of that name. */
internal fun AppProbe.clickInContent(text: String) {
    // The side rail is on the left, so the rightmost exact match is the screen's own control.
    val node = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .maxByOrNull { it.boundsInRoot.left } ?: throw AssertionError("nothing shows '$text'; on screen: ${texts()}")
    // The text node itself may not be clickable; the click goes to its nearest ancestor with an
    // OnClick action.
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /** J12: the server's hero and rows (top 10s, sections, categories, platforms, AI collections); a card opens details. */
    @Test
    fun homeShowsServerRowsAndCardOpensDetails() = AppProbe(launch = false).use { app ->
        app.home().waitForText("Un giovane spadaccino", 60_000) // hero: the most popular featured title
        // Each row must be reachable on home before a card is opened.
        for (row in listOf("Top 10 nel mondo", "Top 10 di oggi", "Per tutta la famiglia", "Kinetto", "Serate da brivido", "Documentari")) app.scrollTo(row)
        app.click("Cronache del Deserto")
        app.waitForText("Un viaggio di un anno tra le dune", 30_000)
    }

    /** J12/J13: the continue-watching row; its "see all" lists every title in progress and opens one. */
    @Test
    fun continueWatchingSeeAllListsEveryTitle() = AppProbe(launch = false).use { app ->
        val s = app.backend.store
        // Three titles in progress are seeded before launch, so the row is there on the first
        // load; "· 3" below counts them.
        s.locked { listOf(106L, 109L, 211L).forEach { s.personal(1, 12).progress[it] = Progress(it, 600_000, 6_000_000, null, null, s.now()) } }
        app.home().waitForText("Un giovane spadaccino", 60_000)
        app.scrollTo("Continua a guardare") // "Vedi tutto" ends the row, past its right edge:
        // Scrolls every horizontal list 2000px to its end so the trailing "Vedi tutto" is
        // composed; the other rows move too.
        app.nodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config }.forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(2000f, 0f) }
        app.click("Vedi tutto")
        app.waitForText("· 3", 30_000)
        listOf("Ombre su Napoli", "Famiglia Allegri", "Cuochi in Fuga").forEach { app.scrollTo(it) }
        app.click("Cuochi in Fuga")
        app.waitForText("Un topolino chef", 30_000)
    }

    /** J12: the world Top 10 is fetched and its row shows the trending answer, in its order (not the featured series). */
    @Test
    fun worldTop10ShowsTrending() = AppProbe(launch = false).use { app ->
        app.home().waitForText("Un giovane spadaccino", 60_000)
        // Waits for the trending request so the row is not read before its answer arrives.
        app.waitUntil { app.backend.requestCounts()["GET /api/vod/trending"] != null }
        app.scrollTo("Top 10 nel mondo")
        // The posters' names in the first horizontal list after the row's title, in tree order.
        fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { tree(it) }
        fun shown(n: SemanticsNode) = tree(n).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        fun row(): List<String> {
            // All roots flattened in tree order, so "after the title" means later in that list.
            val all = app.nodes().filter { it.parent == null }.flatMap { tree(it) }
            val title = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Top 10 nel mondo" } }
            // If the title is missing, indexOfFirst gives -1 and drop(0) would scan from the
            // start; takeIf returns an empty row instead.
            return all.drop(title + 1).firstOrNull { SemanticsProperties.HorizontalScrollAxisRange in it.config }?.takeIf { title >= 0 }?.let(::shown).orEmpty()
        }
        // Only the first three posters are compared, in the trending answer's order.
        app.waitUntil(what = "the trending titles in the row") { row().take(3) == listOf("Lama del Vento - Stagione 1", "La Notte dei Falchi", "Vicolo Stretto - Stagione 2") }
    }

    /**
     * A second launch on the same probe keeps the session; the popup must not come back.
     */
    @Test
    fun welcomePopupShowsOnce() = AppProbe(launch = false).use { app ->
        app.home()
        // Relaunch goes straight to the profile picker, with no sign-in.
        app.launch()
        app.waitForText("Bimbi", 60_000)
        app.click("Bimbi")
        app.waitForText("Un giovane spadaccino", 60_000)
        // The texts after settling, so a popup still on its way in would be caught.
        assertFalse(app.settle().any { "Inizia il tour" in it })
    }
}
