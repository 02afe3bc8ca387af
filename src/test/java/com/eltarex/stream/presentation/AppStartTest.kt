package com.eltarex.stream.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun signedIn() = AppProbe(launch = false).apply {
        backend.markPaid(MARIO)
        launch().signIn()
        waitForText("Chi sta guardando?")
        waitUntil(30_000, "Bimbi") { layOut(); "Bimbi" in texts() }
    }

    /** IMPOSTAZIONI on the picker opens the profile area of the dashboard. */
    private fun AppProbe.settings() = apply {
        click("IMPOSTAZIONI")
        // The check needs both the profile area shown and the picker gone, not just the first.
        waitUntil(30_000, "the profile area") { texts().let { "Cambia profilo" in it && "Chi sta guardando?" !in it } }
    }

    /** J1: no token starts at Login; a stored token and profile start at the picker. */
    @Test
    fun startRouting() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        // No token is stored yet, so the start screen is the login choice.
        app.launch().settle()
        app.waitForText("Scegli come accedere")
        app.signIn().waitForText("Bimbi")
        app.click("Bimbi")
        app.waitUntil(what = "the dashboard") { "Chi sta guardando?" !in app.texts() }
        // A relaunch with the stored token and profile has to reach the picker again.
        app.launch().waitUntil(30_000, "Bimbi") { app.layOut(); "Bimbi" in app.texts() }
    }

    /** J6: switch profile goes back to the picker; logout goes to Login and forgets the session. */
    @Test
    fun switchProfileAndLogout() = signedIn().use { app ->
        app.settings().click("Cambia profilo")
        app.waitForText("Chi sta guardando?")
        app.settings().click("Account")
        app.waitForText("Gestisci il tuo account")
        app.scrollTo("Esci")
        app.click("Esci")
        app.waitForText("Vuoi davvero uscire?")
        // Once the dialog is up, "Esci" appears twice. The last node is taken as the dialog's
        // button, and since the text node has no click action, its nearest clickable ancestor is
        // invoked.
        app.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Esci" } == true }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        app.waitForText("Scegli come accedere")
        // A relaunch after logout still lands on login, showing the session was forgotten.
        app.launch().settle()
        app.waitForText("Scegli come accedere")
    }

    /** J6: a token the backend no longer accepts (401) sends the user to Login. */
    @Test
    fun unauthorizedGoesToLogin() = signedIn().use { app ->
        app.backend.store.locked { app.backend.store.sessions.clear() }
        // Opening the profile makes a call with the now-rejected token, which should end up on
        // login.
        app.click("Bimbi")
        app.waitForText("Scegli come accedere", 20_000)
    }
}
