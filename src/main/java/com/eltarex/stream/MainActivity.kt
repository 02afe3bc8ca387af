package com.eltarex.stream

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.eltarex.stream.data.preferences.LocaleManager
import com.eltarex.stream.data.preferences.LocalePreferenceStore
import com.eltarex.stream.presentation.App
import com.eltarex.stream.presentation.common.KeyboardEvent
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.hasLeanbackFeature
import com.eltarex.stream.presentation.theme.EltarexStreamTheme
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The single activity. Hilt activity written by hand (no Hilt Gradle plugin): it hands its
 * component to Hilt's runtime through [GeneratedComponentManagerHolder], and its default ViewModel
 * factory is Hilt's, so hiltViewModel() builds the ViewModels of the committed component.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    /**
     * Lazy because the manager needs a fully constructed activity; the component itself is only
     * built on the first generatedComponent() call in onCreate.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one passed in here.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Each activity wraps its own base context too; the language is read synchronously because
     * this runs before onCreate.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrap(newBase, LocalePreferenceStore.readSyncFromContext(newBase).tag))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        // The manifest starts the activity on the splash theme; the app theme replaces it here.
        setTheme(R.style.Theme_EltarexStream)
        // setTheme has to come before super.onCreate(), or the window keeps the splash theme.
        super.onCreate(savedInstanceState)
        // As Hilt's generated activities do: the retained SavedStateHandle reads this activity's extras.
        componentManager.savedStateHandleHolder.let { if (it.isInvalid()) it.setExtras(defaultViewModelCreationExtras) }
        setContent {
            EltarexStreamTheme {
                App(onBackPressed = { finish() })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), as in Hilt's generated activities, and releases the
        // SavedStateHandle holder kept for this activity.
        componentManager.savedStateHandleHolder.clear()
    }

    /**
     * A hardware keyboard off Leanback feeds the code-entry screens through [KeyboardEventBus]; the
     * key is still dispatched as usual.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN counts, so a press emits once, not again on release; Leanback devices
        // never feed the bus.
        if (event.action == KeyEvent.ACTION_DOWN && !hasLeanbackFeature()) {
            // Key codes of each digit row are consecutive, so subtracting the first gives the
            // digit: KEYCODE_7 - KEYCODE_0 = 7.
            when (event.keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 ->
                    KeyboardEventBus.tryEmit(KeyboardEvent.Digit(event.keyCode - KeyEvent.KEYCODE_0))
                in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 ->
                    KeyboardEventBus.tryEmit(KeyboardEvent.Digit(event.keyCode - KeyEvent.KEYCODE_NUMPAD_0))
                // Both delete keys map to the same Backspace event.
                KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_FORWARD_DEL ->
                    KeyboardEventBus.tryEmit(KeyboardEvent.Backspace)
                // For other keys, unicodeChar is 0 when the key has no character; 0 is an ISO
                // control char and is dropped, as is whitespace.
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER ->
                    KeyboardEventBus.tryEmit(KeyboardEvent.Enter)
                else -> event.unicodeChar.toChar()
                    .takeIf { !it.isWhitespace() && !it.isISOControl() }
                    ?.let { KeyboardEventBus.tryEmit(KeyboardEvent.Char(it)) }
            }
        }
        // The bus is only fed alongside, never instead: every key still goes through normal
        // dispatch, and its result is returned.
        return super.dispatchKeyEvent(event)
    }
}
