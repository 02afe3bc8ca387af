/*
 * Runs the profile picker under Robolectric and checks its PIN lock, its manage dialog and its
 * create-profile wizard. Every test starts from picker(), which leaves the app on the picker with
 * both seeded profiles listed. The tests then click texts and digit keys, and check the result on
 * screen or in the backend store.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileSelectionTest {

    /**
     * The probe is built unlaunched so markPaid is stored first, since signIn passes only for a
     * paid account.
     */
    private fun picker() = AppProbe(launch = false).apply {
        backend.markPaid(MARIO)
        launch().signIn()
        waitForText("Chi sta guardando?")
        // The heading can show before the profile cards, so it also waits for "Bimbi", laying out
        // each round so newly added cards reach texts().
        waitUntil(30_000, "Bimbi") { layOut(); "Bimbi" in texts() }
    }

    /**
     * Each digit is clicked as its own on-screen key, so "1234" means four clicks: "1", "2", "3",
     * "4".
     */
    private fun AppProbe.pin(digits: String) = digits.forEach { click(it.toString()) }

    /** J7: a PIN-protected profile opens only with its PIN. */
    @Test
    fun pinUnlock() = picker().use { app ->
        app.click("Mario")
        app.waitForText("Profilo protetto")
        // A wrong PIN must keep the dialog open with an error before the right PIN is tried.
        app.pin("0000")
        app.waitForText("PIN errato")
        app.pin("1234")
        app.waitUntil(what = "the dashboard") { "Chi sta guardando?" !in app.texts() }
    }

    /** J7: set a PIN, remove one, delete a profile from the manage dialog. */
    @Test
    fun manageProfiles() = picker().use { app ->
        app.click("GESTISCI PROFILI")
        app.click("Bimbi")
        app.click("Imposta PIN")
        app.pin("5678")
        // The PIN is asked for twice and must match.
        app.waitForText("Conferma PIN")
        app.pin("5678")
        app.waitForText("PIN impostato")
        assertEquals("5678", app.backend.store.locked { app.backend.store.profiles.first { it.name == "Bimbi" }.pin })
        app.click("Mario")
        app.click("Rimuovi PIN")
        // Removal is checked in the store, polling until the profile's pin is null.
        app.waitUntil(what = "PIN removed") { app.backend.store.locked { app.backend.store.profiles.first { it.name == "Mario" }.pin } == null }
        app.click("Bimbi")
        app.click("Elimina profilo")
        app.click("Conferma eliminazione")
        app.waitUntil(what = "Bimbi deleted") { "Bimbi" !in app.texts() }
        // Only account 1's profiles are compared, so profiles of other seeded accounts don't
        // count.
        assertEquals(listOf("Mario"), app.backend.store.locked { app.backend.store.profiles.filter { it.accountId == 1 }.map { it.name } })
    }

    /** J8: a profile made in three steps shows in the picker. */
    @Test
    fun createProfileWizard() = picker().use { app ->
        app.click("Crea un nuovo profilo")
        app.waitForText("Dai un nome al profilo")
        app.typeInto(0, "Zoe")
        app.click("Avanti")
        app.waitForText("Scegli un avatar")
        // The avatar step and the genres step are passed with their default choices.
        app.click("Avanti")
        app.waitForText("I tuoi generi preferiti")
        app.click("Crea profilo")
        app.waitUntil(what = "the dashboard") { "I tuoi generi preferiti" !in app.texts() }
        // launch() destroys the old activity, so "Zoe" can only come back from stored profiles.
        app.launch().waitUntil(30_000, "Zoe") { app.layOut(); "Zoe" in app.texts() }
    }
}
