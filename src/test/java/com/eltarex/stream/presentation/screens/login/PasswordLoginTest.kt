package com.eltarex.stream.presentation.screens.login

import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun paidAccountReachesProfilePicker() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch().signIn()
        app.waitForText("Chi sta guardando?")
    }
}
