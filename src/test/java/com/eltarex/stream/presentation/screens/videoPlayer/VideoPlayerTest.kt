package com.eltarex.stream.presentation.screens.videoPlayer

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.tvprovider.media.tv.TvContractCompat
import com.eltarex.stream.presentation.screens.home.shows
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import stubs.backend.Progress

/** Bimbi's [title] from the [tab] tab (its [genre]), its player opened and paused once [at] is reached, the chips row in use. */
internal fun AppProbe.play(title: String, at: String = "00:00", tab: String = "Kids", genre: String? = null) {
    backend.markPaid(MARIO)
    launch().signIn()
    waitForText("Bimbi"); click("Bimbi")
    waitForText("Inizia il tour"); click("✕"); settle()
    click(tab); pressKey(KEYCODE_DPAD_RIGHT); settle(3000)
    genre?.let { click(it) }
    // The posters load once the screen is drawn.
    screenshot(java.io.File.createTempFile("kids", ".png"))
    waitUntil(30_000) { shows(title) }
    click(title)
    replay(at)
}

/** From the details: "Riproduci", paused once [at] shows, the chips row in use. */
internal fun AppProbe.replay(at: String = "00:00") {
    waitForText("Riproduci"); click("Riproduci")
    waitForText(at, 20_000)
    pressKey(KEYCODE_DPAD_CENTER)
    pressKey(KEYCODE_DPAD_DOWN); pressKey(KEYCODE_DPAD_DOWN)
}

internal fun AppProbe.calls(key: String) = backend.requestCounts()[key] ?: 0

internal fun AppProbe.right(n: Int) = repeat(n) { pressKey(KEYCODE_DPAD_RIGHT) }

// Posters (and so the grid's titles) load only with real graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    /** J25: chips change the player; leaving saves the position; the end marks it watched and leaves Watch Next. */
    @Test
    fun filmChipsProgressAndEnd() = AppProbe(launch = false).use { app ->
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        app.play("Piccoli Draghi", at = "00:01")
        app.pressKey(KEYCODE_DPAD_CENTER); app.click("1.5x")
        app.pressKey(KEYCODE_DPAD_CENTER); app.waitForText("✓  1.5x"); app.click("1.5x")
        app.right(4); app.pressKey(KEYCODE_DPAD_CENTER); app.waitForText("Zoom: Zoom")
        app.pressKey(KEYCODE_BACK)
        app.waitUntil { app.calls("POST /api/me/watch-progress") > 0 }
        // The launcher's Watch Next row of this title, as the provider lists it.
        resolver.setCursor(TvContractCompat.WatchNextPrograms.CONTENT_URI, object : BaseCursor() {
            var row = -1
            override fun moveToNext() = ++row == 0
            override fun getString(column: Int) = "104"
            override fun getLong(column: Int) = 7L
            override fun close() {}
        })
        val inserts = resolver.insertStatements.size
        app.click("Riproduci")
        app.waitUntil(20_000) { app.calls("POST /api/me/mark-watched") > 0 }
        assertTrue(TvContractCompat.buildWatchNextProgramUri(7) in resolver.deletedUris)
        assertEquals(inserts, resolver.insertStatements.size)
    }

    /** J25: a position kept on the server (over 5 s) is where the film starts; Back closes the speed panel, not the player. */
    @Test
    fun filmResumesAndPanelBack() = AppProbe(launch = false).use { app ->
        val store = app.backend.store
        store.locked { store.personal(1, 12).progress[104] = Progress(104, 6_500, 60_000, null, null, store.now()) }
        app.play("Piccoli Draghi", at = "00:06")
        app.pressKey(KEYCODE_DPAD_CENTER); app.waitForText("Velocità di riproduzione")
        app.pressKey(KEYCODE_BACK)
        app.waitUntil { "Velocità di riproduzione" !in app.texts() && "Zoom" in app.texts() }
    }

    /** J25: a series reopens at the episode left; after a season's last episode "Successivo" plays the next season. */
    @Test
    fun seriesResumeAndNextSeason() = AppProbe(launch = false).use { app ->
        app.play("Vicolo Stretto - Stagione 1", tab = "Serie TV", genre = "Thriller")
        app.right(3); app.pressKey(KEYCODE_DPAD_CENTER); app.click("La lanterna")
        app.waitForText("00:01")
        app.pressKey(KEYCODE_BACK)
        app.waitUntil { app.calls("POST /api/me/watch-progress") > 0 }
        app.replay()
        app.waitForText("La lanterna"); app.waitForText("Successivo")
        app.right(4); app.pressKey(KEYCODE_DPAD_CENTER)
        app.waitUntil { app.calls("GET /media/vod/202/e1.mp4") > 0 }
    }

    /** J23: with the 2nd episode saved, Play goes on with it; the 1st picked on the details is the one that plays. */
    @Test
    fun pickedEpisodePlays() = AppProbe(launch = false).use { app ->
        val s = app.backend.store
        s.locked { s.personal(1, 12).progress[201] = Progress(201, 1_000, 3_120_000, 1, 3, s.now()) }
        app.play("Vicolo Stretto - Stagione 1", tab = "Serie TV", genre = "Thriller")
        app.waitForText("Caruggi")
        assertEquals(0, app.calls("GET /media/vod/201/e1.mp4"))
        app.pressKey(KEYCODE_BACK)
        app.scrollTo("Il porto"); app.click("Il porto")
        app.waitUntil { app.calls("GET /media/vod/201/e1.mp4") > 0 }
        app.waitUntil(what = "the 1st episode's title on the player") { "Il porto" in app.texts() && "Caruggi" !in app.texts() }
    }

    /** J25: in a series "Successivo" plays the following episode. */
    @Test
    fun seriesNextEpisode() = AppProbe(launch = false).use { app ->
        app.play("Famiglia Allegri")
        app.right(4); app.pressKey(KEYCODE_DPAD_CENTER)
        app.waitForText("La gita")
        app.waitUntil { app.calls("GET /media/vod/211/e2.mp4") > 0 }
    }

    /** J26: the server's tracks are listed, a pick loads and shows its cues, the offset reloads them. */
    @Test
    fun subtitles() = AppProbe(launch = false).use { app ->
        app.play("Piccoli Draghi")
        app.right(1); app.pressKey(KEYCODE_DPAD_CENTER)
        app.waitForText("Italiano"); app.click("Italiano")
        app.waitUntil { app.calls("GET /api/subtitles/file/104/it.vtt") == 1 }
        app.waitForText("Piccoli Draghi") // the first cue (the panel hides the title)
        app.click("Ritarda"); app.waitForText("+0.25s")
        app.waitUntil { app.calls("GET /api/subtitles/file/104/it.vtt") == 2 }
        // Kept for the next time the film plays.
        app.pressKey(KEYCODE_BACK); app.pressKey(KEYCODE_BACK)
        app.replay()
        app.right(1); app.pressKey(KEYCODE_DPAD_CENTER)
        app.click("Italiano")
        app.waitUntil { app.texts().count { it == "+0.25s" } == 2 } // the offset beside the "Ritarda" row's step
    }

    /** J26: a series episode keeps its own offset: the next one's track loads unshifted. */
    @Test
    fun subtitleOffsetPerEpisode() = AppProbe(launch = false).use { app ->
        app.play("Vicolo Stretto - Stagione 1", tab = "Serie TV", genre = "Thriller")
        app.right(1); app.pressKey(KEYCODE_DPAD_CENTER)
        app.waitForText("Italiano"); app.click("Italiano")
        app.click("Ritarda"); app.waitForText("+0.25s")
        app.pressKey(KEYCODE_BACK); app.pressKey(KEYCODE_BACK)
        app.scrollTo("Caruggi"); app.click("Caruggi"); app.replay()
        assertTrue(app.calls("GET /media/vod/201/e2.mp4") > 0)
        app.right(1); app.pressKey(KEYCODE_DPAD_CENTER)
        app.waitForText("Italiano"); app.click("Italiano")
        app.waitForText("Sincronizzati") // the offset row at zero
    }

    /** J26: a requested language shows queued, then is ready and loads; an online candidate imports; auto-sync answers. */
    @Test
    fun subtitleRequestImportAndSync() = AppProbe(launch = false).use { app ->
        app.play("Piccoli Draghi")
        app.right(1); app.pressKey(KEYCODE_DPAD_CENTER)
        app.scrollTo("Sottotitoli AI"); app.click("Sottotitoli AI")
        app.scrollTo("Português"); app.click("Português")
        app.scrollTo("DISPONIBILI"); app.waitForText("In coda")
        app.waitUntil(60_000) { app.calls("GET /api/subtitles/file/104/pt.vtt") > 0 }
        app.scrollTo("Importa"); app.click("Importa")
        app.click("English"); app.click("Piccoli.Draghi.2022.1080p.WEB")
        app.waitUntil { app.calls("GET /api/subtitles/file/104/en.vtt") > 0 }
        app.scrollTo("Sincronizzazione automatica"); app.click("Sincronizzazione automatica")
        app.waitForText("già sincronizzati", 60_000)
    }
}
