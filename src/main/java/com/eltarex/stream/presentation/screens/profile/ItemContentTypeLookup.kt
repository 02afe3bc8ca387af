/*
 * Adapts a per-line content-type function to list positions by reading items[index]; an index
 * outside items throws.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.api.dto.MyIptvLineDto

internal class ItemContentTypeLookup(
  private val contentType: (MyIptvLineDto) -> Any?,
  private val items: List<MyIptvLineDto>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
