package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.api.dto.MyIptvLineDto

// Every line shares the same (null) content type.
internal object NullItemType : (MyIptvLineDto) -> Any? {
  /**
   * Returning null for every line lets the list reuse any item slot for any line.
   */
  override fun invoke(line: MyIptvLineDto): Any? = null
}
