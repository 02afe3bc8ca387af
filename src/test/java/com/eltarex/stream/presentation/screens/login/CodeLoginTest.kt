package com.eltarex.stream.presentation.screens.login

import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodeLoginTest {

    /** J3: a wrong code (keypad) is refused, a short one is never sent, the right one (keyboard) signs in. */
    @Test
    fun sixDigitCode() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch().click("PIN")
        "111111".forEach { app.click(it.toString()) }
        app.waitForText("Codice non valido o scaduto")
        app.click("✕")
        app.pressDigits("482")
        app.settle(500)
        // After the wrong six digits, three more and a pause still leave one request: a short code
        // is never sent.
        assertEquals(1, app.backend.requestCounts()["POST /api/auth/pin"])
        // 482 and 913 make the right six-digit code.
        app.pressDigits("913")
        app.waitForText("Chi sta guardando?")
    }
}
