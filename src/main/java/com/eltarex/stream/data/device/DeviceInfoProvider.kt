package com.eltarex.stream.data.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single source of truth for the client fields sent when registering this device.
 * The derived values are computed lazily once per process.
 */
@Singleton
class DeviceInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** ANDROID_ID, or a timestamped fallback when it is unavailable. */
    val deviceId: String by lazy {
        // The fallback includes the time, so without ANDROID_ID each process start yields a
        // different id.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "unknown-${System.currentTimeMillis()}"
    }

    /** "Xiaomi Mi Box 3" instead of the repeated-manufacturer noise "Xiaomi Xiaomi Mi Box 3". */
    val displayName: String by lazy {
        // Capitalising only the first letter keeps the comparison below case-insensitive, e.g.
        // "xiaomi" + "Mi Box" gives "Xiaomi Mi Box".
        val m = Build.MANUFACTURER.replaceFirstChar { it.uppercaseChar() }
        val model = Build.MODEL
        if (model.startsWith(m, ignoreCase = true)) model else "$m $model"
    }

    val manufacturer: String get() = Build.MANUFACTURER
    val model: String get() = Build.MODEL
    val androidRelease: String get() = Build.VERSION.RELEASE
    val appVersion: String get() = "1.2.26"

    /** True when the UI mode is television. */
    val isAndroidTv: Boolean by lazy {
        // A missing service counts as not TV, so the platform falls back to "android".
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    val platform: String get() = if (isAndroidTv) "android-tv" else "android"
}
