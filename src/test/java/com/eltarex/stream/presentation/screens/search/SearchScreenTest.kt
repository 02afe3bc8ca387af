/*
 * Runs the search screen under Robolectric. openSearch goes there from the home screen and waits
 * for the search field. tap sends a raw touch down and up to nodes that have no click action. One
 * test types queries, narrows results with a type chip and checks the recent-search history. The
 * other registers a speech recognition service, opens the mic and feeds the recogniser a
 * transcript that must become the query.
 */
package com.eltarex.stream.presentation.screens.search

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.data.search.SearchHistoryStore
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.presentation.screens.home.home
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    private fun AppProbe.openSearch() {
        home()
        // On a phone the bottom bar's search item lies past its right edge.
        nodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(2000f, 0f) }
        waitForText("Cerca", 30_000)
        click("Cerca")
        // The search field is recognised by its SetText action, not by a label.
        waitUntil(60_000, "the search field") { nodes().any { SemanticsActions.SetText in it.config } }
    }

    /** The type chips and result cards take touch only (no click action): a tap in the middle of [text]. */
    private fun AppProbe.tap(text: String) {
        // Matches a node whose Text list holds exactly text, and takes the centre of its window
        // bounds, since the decor view's touch dispatch uses window coordinates.
        val at = nodes().first { text in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }.boundsInWindow.center
        // Both events share one down time and one point, so the view sees a single tap.
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.x, at.y, 0))
        // idle runs the handlers the tap posted to the main looper.
        idle()
    }

    @Test
    fun queryNarrowsByTypeKeepsHistoryAndClears() = AppProbe(launch = false).use { app ->
        RuntimeEnvironment.setQualifiers("w400dp-h800dp") // the type chips show below 620dp only
        app.openSearch()
        app.typeInto(0, "stagione")
        app.waitForText("5 RESULTS", 60_000)
        // The chip label joins the type and its count, so "Anime · 1" narrows the five results to
        // one.
        app.tap("Anime · 1")
        app.waitForText("1 RESULTS")
        // Only one title containing "Stagione" remains, so the other four results are filtered
        // out.
        assertEquals(listOf("Lama del Vento - Stagione 1"), app.texts().filter { "Stagione" in it })
        app.typeInto(0, "zzz")
        app.waitForText("NO RESULTS")
        // A single letter starts no search, so the screen falls back to the history list.
        app.typeInto(0, "z") // one letter: no search, no NO RESULTS, the history instead, one chip a query
        app.waitForText("Ricerche recenti")
        // Both earlier queries must show as history entries, with no no-results text left over.
        assertTrue(app.texts().let { "zzz" in it && "stagione" in it && it.none { t -> "NO RESULTS" in t } })
        // The clear pill shows on mobile devices only (isMobileDevice() is false): the store it calls.
        runBlocking { SearchHistoryStore(app.activity.applicationContext).clear() }
        // The section must disappear once the store is cleared, showing that the screen follows
        // the store.
        app.waitUntil { "Ricerche recenti" !in app.texts() }
    }

    @Test
    fun voiceTranscriptBecomesTheQuery() = AppProbe(launch = false).use { app ->
        val context = RuntimeEnvironment.getApplication()
        // With RECORD_AUDIO granted and a service answering RecognitionService's interface, the
        // app can find a recogniser and start it.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recogniser = ComponentName(context, "Recogniser")
        shadowOf(context.packageManager).addServiceIfNotPresent(recogniser)
        shadowOf(context.packageManager).addIntentFilterForService(recogniser, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        app.openSearch()
        val field = app.nodes().first { SemanticsActions.SetText in it.config }.boundsInRoot
        // The mic button is found by position: a clickable node lying wholly left of the field,
        // with its centre within the field's height.
        app.nodes().first { SemanticsActions.OnClick in it.config && it.boundsInRoot.right <= field.left && it.boundsInRoot.center.y in field.top..field.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        // The most recently made recogniser gets a results bundle with one candidate, "vicolo".
        Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("vicolo")) })
        // The transcript runs as a query, and the query itself must show on screen.
        app.waitForText("3 RESULTS", 60_000)
        assertTrue("vicolo" in app.texts())
    }
}
