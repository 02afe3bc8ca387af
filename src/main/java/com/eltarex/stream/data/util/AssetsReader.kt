package com.eltarex.stream.data.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Reads text files bundled under the app's assets.
 */
class AssetsReader @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** The whole asset as UTF-8 text, or the failure when it cannot be read. */
    fun getJsonDataFromAsset(fileName: String): Result<String> = runCatching {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
