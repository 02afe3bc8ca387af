package com.eltarex.stream.data.auth

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.presentation.AppViewModel
import com.eltarex.stream.presentation.StartDestination
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {

    /**
     * The app's own API instance from its Hilt graph, so the calls share whatever session the app
     * holds.
     */
    private fun AppProbe.api() = EntryPointAccessors.fromApplication(activity.application, EltarexApiEntryPoint::class.java).eltarexApi()

    /**
     * Maps getMe to a status: 200 on success, otherwise the HttpException's code. Any other
     * failure breaks the cast and fails the test.
     */
    private fun AppProbe.meStatus() = runCatching { runBlocking { api().getMe() } }.fold({ 200 }, { (it as HttpException).code() })

    /** J2: an unpaid account gets 403 subscription_required and no token; a paid one's token authorises the next calls. */
    @Test
    fun passwordLoginStoresTokenOnlyForPaidAccount() = AppProbe().use { app ->
        app.signIn().waitForText("Abbonamento richiesto")
        // No token was stored after the 403, so the next call is rejected.
        assertEquals(401, app.meStatus())
        app.backend.markPaid(MARIO)
        app.launch().signIn().waitForText("Chi sta guardando?")
        assertEquals(MARIO, runBlocking { app.api().getMe() }.email)
    }

    /** J6: a token the server no longer accepts (401) clears the session and sends the app to login, also after a restart. */
    @Test
    fun rejectedTokenSignsOut() = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        app.launch().signIn().waitForText("Chi sta guardando?")
        // Ends the session on the server while the app still holds the token, so the following
        // getMe gets 401.
        runBlocking { app.api().logout() }
        assertEquals(401, app.meStatus())
        app.waitForText("Email e password")
        // A restart routes by the stored token: none is left.
        val start = ViewModelProvider(app.launch().activity as ComponentActivity)[AppViewModel::class.java].start
        // start is Checking until routing finishes, so the test waits before reading the result.
        app.waitUntil { start.value != StartDestination.Checking }
        assertEquals(StartDestination.Login, start.value)
    }
}
