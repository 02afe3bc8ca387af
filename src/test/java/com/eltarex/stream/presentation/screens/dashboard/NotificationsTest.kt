package com.eltarex.stream.presentation.screens.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltarex.stream.presentation.screens.home.home
import com.eltarex.stream.testing.AppProbe
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics make draw() paint real pixels; without it unreadDot would sample a blank bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {

    /** Whether the rail's bell is drawn with the red unread dot (the dot sits on the icon's centre). */
    private fun AppProbe.unreadDot(): Boolean {
        // The bell's centre in window coordinates, which match the decor view's bitmap drawn
        // below.
        val bell = nodes().first { "Notifiche" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.boundsInWindow.center
        val screen = activity.window.decorView
        // Draws the whole window once and samples the single pixel under the bell.
        val px = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }.getPixel(bell.x.toInt(), bell.y.toInt())
        // Strong red with little green: the dot's colour, which a white or grey icon fails.
        return Color.red(px) > 180 && Color.green(px) < 80
    }

    /** J11: a push the device saved raises the unread dot; the centre lists the server's notifications and that push; a movie link opens its details. */
    @Test
    fun centreListsServerAndLocalPushAndOpensLinkedTitle(): Unit = AppProbe(launch = false).use { app ->
        app.home()
        // Before a push is saved there must be no dot, so the dot below comes from that push.
        assertFalse(app.unreadDot())
        // Writes what a received push leaves on the device; commit() writes synchronously, so the
        // values are stored before polling starts.
        app.activity.getSharedPreferences("mugi_push", Context.MODE_PRIVATE).edit().putString("push.last.title", "Push locale")
            .putString("push.last.body", "Arrivata sul dispositivo").putLong("push.last.ts", System.currentTimeMillis()).commit()
        app.waitUntil(what = "the unread dot") { app.unreadDot() }
        app.click("Notifiche")
        app.waitForText("Manutenzione")
        app.waitForText("Arrivata sul dispositivo")
        app.click("Nuova stagione!") // mugiwara://movie/202
        app.waitForText("Nei vicoli di Genova")
    }

    /** J11: on a window under 404dp tall, such as a phone in landscape, the centre opens in the height left. */
    @Test
    fun centreOpensOnShortWindow(): Unit = AppProbe(launch = false).use { app ->
        RuntimeEnvironment.setQualifiers("w640dp-h360dp")
        app.home()
        app.click("Notifiche")
        app.waitForText("Manutenzione")
    }
}
