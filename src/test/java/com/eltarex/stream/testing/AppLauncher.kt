package com.eltarex.stream.testing

import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: the backend stand-in, then MainActivity at TV size under Robolectric (which
 * runs only inside its JUnit runner); once the screen settles it prints the texts on screen and
 * writes target/start-screenshot.png.
 *
 *     mvn -q test -Dtest=AppLauncher
 *
 * Not named *Test, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() = AppProbe().use { app ->
        println("[start] backend stand-in: ${app.backend.baseUrl}")
        // settle() returns the texts it saw stay unchanged.
        app.settle().forEach { println("[start] text: $it") }
        println("[start] screenshot: ${app.screenshot(File("target/start-screenshot.png")).absolutePath}")
    }

    companion object {
        /** The same without Surefire: `java -cp <test class path> com.eltarex.stream.testing.AppLauncher`. */
        @JvmStatic
        fun main(args: Array<String>) {
            // This is set before the run so Robolectric reads it when the runner starts.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore().run(AppLauncher::class.java)
            result.failures.forEach { println("[start] FAILED: ${it.trace}") }
            // Any failed test gives exit code 1, so a script can tell failure from success.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
