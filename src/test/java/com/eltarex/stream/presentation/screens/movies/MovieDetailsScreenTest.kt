package com.eltarex.stream.presentation.screens.movies

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Personal

@RunWith(RobolectricTestRunner::class)
class MovieDetailsScreenTest {

    /** Signs mario in, picks Bimbi and opens [title] from home (the hero's "PIÙ INFO" for null), [before] just before, until [shows] shows. */
    private fun AppProbe.open(title: String?, shows: String = "Riproduci", before: AppProbe.() -> Unit = {}) = apply {
        backend.markPaid(MARIO)
        launch().signIn()
        waitForText("Bimbi", 20_000)
        click("Bimbi")
        waitForText("Inizia il tour", 20_000)
        click("Inizia il tour")
        // layOut on each poll so the hero is measured before its text is read.
        waitUntil(20_000, "the home hero") { layOut(); texts().any { "PIÙ INFO" in it } }
        // before() runs after home has loaded the card and just before the click, so its change
        // reaches only the details.
        if (title == null) click("PIÙ INFO") else { scrollTo(title); before(); click(title) }
        waitForText(shows, 20_000)
    }

    /**
     * The server's state for profile (1, 12), read under the store's lock.
     */
    private fun <T> AppProbe.mine(read: (Personal) -> T): T = backend.store.let { s -> s.locked { read(s.personal(1, 12)) } }

    private fun AppProbe.labelled(label: String) = nodes().filter { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /**
     * The nearest ancestor that handles clicks.
     */
    private fun SemanticsNode.clickable() = generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /** Clicks [label], waits until the server's state for film 101 matches [state] and checks the toast. */
    private fun AppProbe.toggle(label: String, toast: String, state: (Personal) -> Boolean) {
        click(label)
        waitUntil(what = "server state after '$label'") { mine(state) }
        settle(300) // the server's answer reaches the screen
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun filmDetailsActionsReachTheServerAndCastOpensTheActor() = AppProbe(launch = false).use { app ->
        app.open("La Notte dei Falchi")
        app.waitForText("Un ex pilota torna in servizio")
        fun reactions(p: Personal) = p.reactions[101L].orEmpty()
        // Like and dislike replace each other; "hot" is toggled on its own and survives a dislike.
        app.toggle("Mi piace", "Ti piace") { reactions(it) == setOf("like") }
        app.toggle("Non mi piace", "Non ti piace: ne terremo conto") { reactions(it) == setOf("dislike") }
        app.toggle("Di tendenza", "Segnato come di tendenza") { reactions(it) == setOf("dislike", "hot") }
        // Pressing an active dislike removes it and leaves "hot".
        app.toggle("Non mi piace", "Valutazione rimossa") { reactions(it) == setOf("hot") }
        app.toggle("Di tendenza", "Rimosso dai titoli di tendenza") { reactions(it).isEmpty() }
        app.toggle("Segna come visto", "Segnato come visto") { 101L in it.watched }
        app.toggle("Già visto", "Segnato come non visto") { 101L !in it.watched }
        // The favourite heart has no label: it is the action left of "Mi piace".
        repeat(2) { round ->
            val like = app.labelled("Mi piace").first().clickable()
            // The heart is the leftmost clickable on the same row as "Mi piace".
            app.nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top == like.boundsInRoot.top }
                .minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
            // Round 0 adds the favourite, round 1 removes it.
            app.waitUntil(what = "favourite $round") { app.mine { 101L in it.favourites } == (round == 0) }
            app.settle(300)
            assertEquals(if (round == 0) "Aggiunto ai preferiti" else "Rimosso dai preferiti", ShadowToast.getTextOfLatestToast())
        }
        // Meta, extras, reviews and recommendations from the details.
        app.scrollTo("Generi"); app.waitForText("Azione · Thriller")
        app.scrollTo("Contenuti extra"); app.waitForText("Trailer ufficiale - La Notte dei Falchi")
        app.scrollTo("Recensioni"); app.waitForText("Cinefilo73")
        app.scrollTo("Correlati"); app.waitUntil(what = "recommendations") { app.shows("Lama del Vento") }
        // Continue-with paths and the cast: an actor opens their filmography.
        app.scrollTo("Continua con")
        app.waitForText("Stesso autore")
        app.scrollTo("Cast principale")
        app.click("Marco Ferri")
        // The filmography may show the title as a poster's description or as text.
        app.waitUntil(what = "filmography") { app.labelled("Sotto la Stessa Luna").isNotEmpty() || app.texts().any { "Sotto la Stessa Luna" in it } }
    }

    /** J23: the seasons are listed; a season shows its episodes; the episode menu marks one watched and plays one. */
    @Test
    fun seriesSeasonsEpisodesAndEpisodeMenu() = AppProbe(launch = false).use { app ->
        app.open("Vicolo Stretto - Stagione 2")
        app.waitForText("3 stagioni")
        app.scrollTo("Stagione 2 · ITA")
        app.waitForText("Il porto") // with nothing watched the lowest season opens
        app.click("Stagione 2 · ITA")
        app.waitForText("Ritorno")
        fun menu(episode: String, option: String) {
            app.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == episode } }
                .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnLongClick in it.config } }
                .config[SemanticsActions.OnLongClick].action!!.invoke()
            // The menu's buttons answer only once it has been open a moment.
            app.waitUntil(what = "'$option' done") { app.texts().none { option in it } || run { app.click(option); false } }
        }
        menu("Ritorno", "✓  Segna come visto")
        app.waitUntil(what = "the watched mark") { app.labelled("Visto").isNotEmpty() }
        menu("Il carico", "▶  Riproduci episodio")
        // The request for episode 2's file shows playback started.
        app.waitUntil(what = "episode 2 playing") { "GET /media/vod/202/e2.mp4" in app.backend.requestCounts() }
    }

    /** J22: a title gone from the server shows the error state. */
    @Test
    fun goneTitleShowsTheError() {
        AppProbe(launch = false).use { app ->
            app.open("Il Silenzio del Lago", "Si è verificato un errore") { backend.store.let { s -> s.locked { s.vod.remove(103L) } } }
        }
    }

    @Test
    fun trailerOpensInTheOverlayAndClosesWithBack() = AppProbe(launch = false).use { app ->
        app.open("La Notte dei Falchi")
        // The overlay opens its own window; the count before tells it apart.
        val screens = app.windows().size
        app.click("Trailer")
        app.waitUntil(what = "trailer overlay") { app.windows().size > screens && "GET /youtube/streams" in app.backend.requestCounts() }
        app.pressKey(KeyEvent.KEYCODE_BACK)
        app.waitUntil(what = "overlay closed") { app.windows().size == screens }
        app.waitForText("Riproduci")
        // When the extractor finds nothing, the backend's trailer streams play.
        fun played() = app.backend.requestCounts()["GET /media/trailer/tRlrNfalc01/video.mp4"] ?: 0
        val before = played()
        // Pointing the extractor at a path that doesn't exist makes it find nothing.
        System.setProperty(AppProbe.NEWPIPE_HOST, app.backend.baseUrl + "/gone")
        app.click("Trailer")
        app.waitUntil(what = "backend trailer") { played() > before }
        // The backend's trailer streams are asked for exactly once.
        assertEquals(1, app.backend.requestCounts()["GET /api/vod/trailer-streams/tRlrNfalc01"])
    }
}
