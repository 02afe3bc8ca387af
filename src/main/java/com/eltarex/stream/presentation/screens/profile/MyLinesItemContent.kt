/*
 * Draws the card for one list position: it reads the line at that index, flags it selected or
 * preferred by comparing lineId with the ready state's ids, and passes taps to the view model's
 * selectLine.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.MyIptvLineDto

internal class MyLinesItemContent(
  private val items: List<MyIptvLineDto>,
  private val state: MyLinesUiState.Ready,
  private val compact: Boolean,
  private val viewModel: MyLinesViewModel,
) {
  @Composable
  fun Item(scope: LazyItemScope, index: Int) {
    val line = items[index]

    // One card can be both selected and preferred when the two ids match.
    LineCard(
      line = line,
      selected = line.lineId == state.selectedLineId,
      preferred = line.lineId == state.preferredLineId,
      compact = compact,
      onSelect = { viewModel.selectLine(line) },
    )
  }
}
