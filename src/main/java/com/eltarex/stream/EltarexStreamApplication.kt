package com.eltarex.stream

import android.app.Application
import android.content.Context
import android.os.Build
import com.eltarex.stream.data.preferences.LocaleManager
import com.eltarex.stream.data.preferences.LocalePreferenceStore
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt application written by hand (no Hilt Gradle plugin, so no generated base class): it builds
 * the committed singleton component and hands it to Hilt's runtime, which finds it through
 * [GeneratedComponentManagerHolder] for activities, ViewModels and EntryPointAccessors.
 */
class EltarexStreamApplication : Application(), GeneratedComponentManagerHolder {

    /**
     * Built on the first generatedComponent() call, not at construction; `this` supplies the
     * application context to every binding.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerEltarexStreamApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // The chosen app language, read synchronously before anything else runs.
    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate and before injection, so the language is read
        // synchronously from storage; wrapping the base context makes app resources resolve in
        // that language.
        super.attachBaseContext(LocaleManager.wrap(base, LocalePreferenceStore.readSyncFromContext(base).tag))
    }

    /**
     * Fields are injected before super.onCreate(), so they are ready for anything it triggers.
     */
    override fun onCreate() {
        (generatedComponent() as EltarexStreamApplication_GeneratedInjector).injectEltarexStreamApplication(this)
        super.onCreate()
    }

    companion object {
        /** Amazon Fire OS devices; they have no Android TV launcher channels. */
        fun isFireOs(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
    }
}
