package com.eltarex.stream.testing

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.platform.app.InstrumentationRegistry
import java.io.Closeable
import java.io.File
import java.lang.reflect.Modifier
import java.time.Duration
import kotlin.properties.ReadOnlyProperty
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.ShadowViewRootImpl
import stubs.backend.BackendStub

/**
 * Runs the app for a test (inside the Robolectric runner): the backend stand-in on a free port of
 * 127.0.0.1 with the app pointed at it, MainActivity on a 960x540 TV screen, and its Compose
 * screens (dialogs and popups too) read and worked through the semantics tree.
 *
 * Stored app state starts empty: Robolectric gives each test a fresh Application and files dir, and
 * the probe drops the DataStores the app's static delegates kept from earlier tests (so store
 * anything a test needs before launch after `AppProbe(launch = false)`, not before it).
 * Test classes that take screenshots need `@GraphicsMode(GraphicsMode.Mode.NATIVE)`.
 *
 *     AppProbe().use { app -> app.waitForText("Login"); app.click("Login") }
 *     AppProbe(launch = false).use { app -> app.backend.markPaid("a@b.c"); app.launch() }
 */
class AppProbe(launch: Boolean = true, private val activityClass: Class<out Activity> = mainActivity()) : Closeable {
    /**
     * Port 0 takes a free port, so tests never clash over one.
     */
    val backend: BackendStub = BackendStub().start(0)
    private var controller: ActivityController<out Activity>? = null
    /**
     * This throws until launch() has run.
     */
    val activity: Activity get() = controller?.get() ?: error("not launched")

    init {
        // The app reads these at start, so they must be set before launch(). close() clears them.
        System.setProperty(BACKEND_URL, backend.baseUrl)
        System.setProperty(NEWPIPE_HOST, backend.baseUrl)
        System.setProperty(DOH_URL, "${backend.baseUrl}/dns-query")
        // Every test starts at TV size. A test that needs another size sets its qualifiers after
        // this, before launch.
        RuntimeEnvironment.setQualifiers(TV)
        // Animations off, as on a test device: the endless ones (brand backgrounds, shimmers) would
        // otherwise keep the main looper busy frame after frame.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // This must run before the app first touches a store, so each store is made for this
        // test's Application.
        forgetDataStores()
        if (launch) launch()
    }

    /**
     * The app's `by preferencesDataStore(...)` delegates are static and would keep the DataStore (and
     * its data) made for the first test's Application for the whole JVM: each is made anew for this
     * test's Application under the delegate's own lock, so a thread an earlier test's app left
     * running can't slip in and make it for that app's (still active) file.
     */
    private fun forgetDataStores() {
        // Only static fields can hold a top-level delegate. Instance fields are skipped.
        for (holder in dataStoreHolders) for (f in Class.forName(holder).declaredFields) {
            if (!Modifier.isStatic(f.modifiers)) continue
            f.isAccessible = true
            // The delegate class is matched by simple name through reflection.
            val delegate = f.get(null)?.takeIf { it.javaClass.simpleName == "PreferenceDataStoreSingletonDelegate" } ?: continue
            // The delegate's own lock keeps the reset and the remake atomic against its other
            // callers.
            synchronized(delegate.javaClass.getDeclaredField("lock").apply { isAccessible = true }.get(delegate)) {
                // Once INSTANCE is cleared, getValue makes a new DataStore for the current
                // Application.
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
                @Suppress("UNCHECKED_CAST")
                (delegate as ReadOnlyProperty<Context, Any>).getValue(RuntimeEnvironment.getApplication(), AppProbe::backend)
            }
        }
    }

    /** Password sign-in from the login screen, as a user does; it passes only for a paid account. */
    fun signIn(email: String = MARIO, password: String = "mario-pass-1"): AppProbe {
        waitForText("Email e password")
        click("Email e password")
        // Fields go by screen order: the email field comes first, then the password.
        typeInto(0, email)
        typeInto(1, password)
        click("Accedi")
        return this
    }

    /** Starts MainActivity as a TV launcher does (out of touch mode, window focused); again = a restart. */
    fun launch(): AppProbe {
        // A second call tears the old activity down first, as a restart would.
        controller?.let { it.pause().stop().destroy() }
        // Out of touch mode, focus is drawn and D-pad keys move it, as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        controller = Robolectric.buildActivity(activityClass).setup().windowFocusChanged(true)
        idle()
        return this
    }

    /** Runs what is due on the main looper; [ms] > 0 moves the Android clock on by that much first. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets IO threads (OkHttp, coroutines) run in real time and the main looper keep pace until [cond] holds. */
    fun waitUntil(timeoutMs: Long = 20_000, what: String = "a condition", cond: () -> Boolean) {
        // The timeout is real time, since network and IO threads run in real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves the looper clock 20 ms, lays out, then checks. The condition is
            // tested at least once before any timeout.
            idle(STEP_MS)
            layOut()
            if (cond()) return
            // The message lists what was on screen, to show what showed instead.
            if (System.currentTimeMillis() > end) throw AssertionError("no $what after $timeoutMs ms; on screen: ${texts()}")
            // The real sleep gives IO threads time to post their results.
            Thread.sleep(STEP_MS)
        }
    }

    /** Waits until some text on screen contains [text]. */
    fun waitForText(text: String, timeoutMs: Long = 20_000) =
        waitUntil(timeoutMs, "text '$text'") { texts().any { text in it } }

    /** Lets the app run until its texts stay the same for [quietMs] (splash, loading), at most [timeoutMs]; returns them. */
    fun settle(quietMs: Long = 1500, timeoutMs: Long = 30_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMs
        var last = texts()
        var since = System.currentTimeMillis()
        // The loop ends after quietMs with no change, or at timeoutMs. With the defaults, a screen
        // that never changes returns after about 1.5 s, and one that keeps changing returns after
        // 30 s.
        while (System.currentTimeMillis() - since < quietMs && System.currentTimeMillis() < end) {
            idle(STEP_MS)
            Thread.sleep(STEP_MS)
            // Any change restarts the quiet period.
            texts().let { if (it != last) { last = it; since = System.currentTimeMillis() } }
        }
        return last
    }

    /** The window views, bottom first: the activity's, then dialogs and popups. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }.filter { it.isAttachedToWindow && it.isShown }
    }

    /** Every semantics node (unmerged), window by window, top to bottom and left to right. */
    fun nodes(): List<SemanticsNode> = windows().flatMap { composeRoots(it) }.flatMap { root ->
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
    }

    /**
     * Lays out the Compose roots now: content added without a size change (an AnimatedVisibility
     * appearing) is otherwise laid out only when drawn, which Robolectric does not do, and stays
     * out of [texts] until then.
     */
    fun layOut() = windows().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }

    /**
     * ViewRootForTest is what Compose's root view exposes. The search goes through the whole view
     * tree, so Compose nested in views is found too.
     */
    private fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** All texts on screen (texts and text-field contents; content descriptions count only for [click]). */
    fun texts(): List<String> = nodes().flatMap { it.strings() }.filter { it.isNotEmpty() }

    /**
     * Text-field contents count as text. Content descriptions don't.
     */
    private fun SemanticsNode.strings(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map { it.text }

    private fun SemanticsNode.labels(): List<String> =
        strings() + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Nodes showing exactly [text] (as text or content description), else those containing it. */
    private fun find(text: String): List<SemanticsNode> {
        // The nodes are read once, so both passes see the same tree.
        val all = nodes()
        // An exact label match wins. Only when none exists does a partial match count, so "Bimbi"
        // doesn't pick "Bimbi deleted".
        return all.filter { text in it.labels() }.ifEmpty { all.filter { n -> n.labels().any { text in it } } }
    }

    /** Clicks the node showing [text], or its nearest clickable ancestor (its OnClick action), once it shows. */
    fun click(text: String) {
        // The first matching node with a clickable ancestor, or that is clickable itself, wins.
        fun target() = find(text).firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        // It waits only when nothing matches yet. A target on screen is clicked with no delay.
        if (target() == null) waitUntil(what = "anything clickable showing '$text'") { target() != null }
        // The target is looked up again after the wait, since the tree has changed.
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Scrolls the vertical lazy lists and grids on screen item by item (they compose only what is in
     * view) until a node shows [text] (as text or content description); fails if none does.
     */
    fun scrollTo(text: String, maxIndex: Int = 40) {
        // Each round scrolls every vertical lazy list and grid to the same index, from 0 to
        // maxIndex, checking before each round.
        for (index in 0..maxIndex) {
            if (find(text).isNotEmpty()) return
            // runCatching keeps one list that rejects the index from stopping the others.
            nodes().filter { SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
                .forEach { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) } }
            // This gives about 200 ms, on the looper clock and in real time, for items to load and
            // compose.
            repeat(10) { idle(STEP_MS); Thread.sleep(STEP_MS) }
        }
        // The last scroll gets one final check.
        if (find(text).isEmpty()) throw AssertionError("nothing shows '$text' after scrolling; on screen: ${texts()}")
    }

    private fun fields() = nodes().filter { SemanticsActions.SetText in it.config }

    /**
     * Labels of children count too, where a field's label and placeholder sit.
     */
    private fun SemanticsNode.allLabels(): List<String> = labels() + children.flatMap { it.allLabels() }

    /** Sets the text of the text field whose label, placeholder or content contains [label]. */
    fun typeInto(label: String, text: String) = setText(
        fields().firstOrNull { f -> f.allLabels().any { label in it } }
            ?: throw AssertionError("no text field labelled '$label'; on screen: ${texts()}"), text)

    /** Sets the text of the [index]th text field on screen (from 0, top to bottom). */
    fun typeInto(index: Int, text: String) = setText(fields()[index], text)

    private fun setText(field: SemanticsNode, text: String) {
        // Focus comes first when the field offers it, as typing would give it.
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Presses and releases a key (D-pad, digits, BACK...) on the top window, as the remote does: from
     * a D-pad input device (Compose's text fields let D-pad keys move focus out only for such a one).
     */
    fun pressKey(keyCode: Int) {
        // The last window is the top one, a dialog or popup when shown. It gets focus if it lacks
        // it, as keys go to the focused window.
        val window = windows().last()
        if (!window.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(window.viewRootImpl).callWindowFocusChanged(true)
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            // The device id and the DPAD source make the event come from the remote.
            val event = KeyEvent(now, now, action, keyCode, 0, 0, remote.id, 0, 0, InputDevice.SOURCE_DPAD)
            // The shadow attaches the remote device to the event itself.
            shadowOf(event).setDevice(remote)
            window.viewRootImpl.dispatchInputEvent(event)
        }
        idle()
    }

    /** Presses the number keys for [digits] one by one (a keyboard's or remote's digit keys). */
    fun pressDigits(digits: String) = digits.forEach { pressKey(KeyEvent.KEYCODE_0 + (it - '0')) }

    /** Draws the screen into a PNG at [file]: the activity, then dialogs and popups where the window manager puts them. */
    fun screenshot(file: File): File {
        // The bitmap is sized to the activity's window. Other windows are placed inside it.
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (w in windows()) {
            val lp = w.layoutParams as WindowManager.LayoutParams
            // A window that dims what is behind it first darkens everything drawn so far by its
            // dimAmount.
            if (w !== screen && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(lp.dimAmount, 0f, 0f, 0f))
            val at = Rect()
            // Gravity.apply places the window on the screen from its gravity, size and x/y
            // offsets, as the window manager does.
            Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, screen.width, screen.height), lp.x, lp.y, at, w.layoutDirection)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        // Missing parent folders are made, so a path like target/... works from a clean checkout.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Ends the activity, stops the backend stand-in and clears the settings that pointed at it.
     * The last idle lets Compose's main-thread dispatcher (one per thread, kept across tests) finish
     * what it posted: Robolectric drops the queue after a test, and the dispatcher would then wait
     * for that post for good, freezing every coroutine of the next test's screens.
     */
    override fun close() {
        // The finally block stops the backend and clears the properties even if teardown throws.
        try {
            controller?.let { it.pause().stop().destroy() }
            idle()
        } finally {
            backend.stop()
            System.clearProperty(BACKEND_URL)
            System.clearProperty(NEWPIPE_HOST)
            System.clearProperty(DOH_URL)
        }
    }

    companion object {
        /** A 1080p TV screen at mdpi: 960x540. */
        const val TV = "w960dp-h540dp-land-television-mdpi"
        const val BACKEND_URL = "eltarex.backend.url"
        const val NEWPIPE_HOST = "newpipe.stub.host"
        const val DOH_URL = "eltarex.doh.url"
        /** The seed's first account (stubs/backend/seed.json): profiles Mario (PIN 1234) and Bimbi. */
        const val MARIO = "mario@example.test"
        /**
         * One polling step, both on the looper clock and in real time.
         */
        private const val STEP_MS = 20L
        /**
         * The remote is a D-pad and keyboard device with id 7, the device pressKey sends from.
         */
        private val remote: InputDevice = InputDeviceBuilder.newBuilder().setId(7).setName("remote")
            .setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD).build()

        /** The app's classes that make a DataStore through `preferencesDataStore` (found once). */
        private val dataStoreHolders: List<String> by lazy {
            // R.class marks the app's package folder among the compiled test classes.
            val app = File(AppProbe::class.java.classLoader.getResource("com/eltarex/stream/R.class")!!.toURI()).parentFile
            // Three levels up from com/eltarex/stream is the classes root. For example,
            // .../classes/com/eltarex/stream gives .../classes.
            val root = app.parentFile.parentFile.parentFile
            // ISO_8859_1 maps each byte to one char, so a name inside a class file's binary can be
            // found as a substring. Paths then become class names: com/eltarex/stream/X.class
            // becomes com.eltarex.stream.X.
            app.walk().filter { it.extension == "class" && "PreferenceDataStoreDelegateKt" in it.readText(Charsets.ISO_8859_1) }
                .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
        }

        /** By name, so the tests compile while MainActivity is still out of the build. */
        @Suppress("UNCHECKED_CAST")
        fun mainActivity() = Class.forName("com.eltarex.stream.MainActivity") as Class<out Activity>
    }
}
