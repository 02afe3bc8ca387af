/*
 * Waits three seconds, then sets the toast text to null, hiding it.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MutableState<String?>.clearToastLater() {
  delay(3_000)
  value = null
}
