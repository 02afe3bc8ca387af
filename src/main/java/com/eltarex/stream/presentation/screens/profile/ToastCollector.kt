/*
 * Writes each string a flow emits into the toast state, so a new message replaces the one shown.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(private val toast: MutableState<String?>) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    toast.value = value
  }
}
