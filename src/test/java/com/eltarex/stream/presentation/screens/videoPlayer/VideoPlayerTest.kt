package com.eltarex.stream.presentation.screens.videoPlayer

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.tvprovider.media.tv.TvContractCompat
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

/** Bimbi's [title] from the Kids tab, its player opened and paused once [at] is reached, the chips row in use. */
internal fun AppProbe.play(title: String, at: String = "00:00") {
    backend.markPaid(MARIO)
    launch().signIn()
    waitForText("Bimbi"); click("Bimbi")
    waitForText("Inizia il tour"); click("✕"); settle()
    click("Kids"); pressKey(KEYCODE_DPAD_RIGHT); settle(3000)
    // The posters load once the screen is drawn.
    screenshot(java.io.File.createTempFile("kids", ".png"))
    waitUntil(30_000) { nodes().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { title in it } == true } }
    click(title)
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
    }
}
