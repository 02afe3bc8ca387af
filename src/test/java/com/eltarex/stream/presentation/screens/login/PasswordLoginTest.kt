/*
 * Covers password sign-in: a paid account reaches the profile picker and registers its device,
 * while a wrong password is refused.
 */
package com.eltarex.stream.presentation.screens.login

import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun paidAccountReachesProfilePickerAndRegistersDevice() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch().signIn()
        app.waitForText("Chi sta guardando?")
        app.waitUntil(what = "device registration") { (app.backend.requestCounts()["POST /api/me/devices"] ?: 0) > 0 }
    }

    /**
     * Nothing is marked paid here, so once the password is right the account meets the
     * subscription wall.
     */
    @Test
    fun wrongPasswordThenUnpaidAccount() = AppProbe().use { app ->
        app.signIn(password = "wrong")
        app.waitForText("Credenziali sbagliate")
        app.typeInto(1, "mario-pass-1")
        app.click("Accedi")
        app.waitForText("Abbonamento richiesto")
    }
}
