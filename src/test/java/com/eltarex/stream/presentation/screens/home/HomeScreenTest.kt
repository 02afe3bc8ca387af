package com.eltarex.stream.presentation.screens.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signs mario in (paid), picks the Bimbi profile and closes the welcome popup: the dashboard's home. */
internal fun AppProbe.home(): AppProbe {
    backend.markPaid(MARIO)
    launch().signIn()
    waitForText("Bimbi", 60_000)
    click("Bimbi")
    waitForText("Inizia il tour", 60_000)
    click("Inizia il tour")
    waitUntil(what = "the welcome popup closed") { texts().none { "Inizia il tour" in it } }
    return this
}

/** Whether a node on screen shows [text] as (part of) its text or content description. */
internal fun AppProbe.shows(text: String) = nodes().any { n ->
    (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { text in it }
}

/** Clicks the rightmost node showing exactly [text]: the screen's own, not the side rail's tab of that name. */
internal fun AppProbe.clickInContent(text: String) {
    val node = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .maxByOrNull { it.boundsInRoot.left } ?: throw AssertionError("nothing shows '$text'; on screen: ${texts()}")
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun welcomePopupShowsOnce() = AppProbe(launch = false).use { app ->
        app.home()
        app.launch()
        app.waitForText("Bimbi", 60_000)
        app.click("Bimbi")
        app.waitForText("Un giovane spadaccino", 60_000)
        assertFalse(app.settle().any { "Inizia il tour" in it })
    }
}
