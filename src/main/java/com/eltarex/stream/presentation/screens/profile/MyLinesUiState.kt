/*
 * Describes the lines screen as loading, having no lines, failed with a message, or ready with the
 * lines plus optional selected and preferred ids.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.api.dto.MyIptvLineDto

sealed interface MyLinesUiState {
  data object Loading : MyLinesUiState
  data object NoLines : MyLinesUiState
  data class Error(val message: String) : MyLinesUiState
  data class Ready(
    val lines: List<MyIptvLineDto>,
    val selectedLineId: Int?,
    val preferredLineId: Int?,
  ) : MyLinesUiState
}
