/*
 * Adapts a per-line key function to list positions by reading items[index] and passing that line
 * to key.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.api.dto.MyIptvLineDto

internal class ItemKeyLookup(
  private val key: (MyIptvLineDto) -> Any,
  private val items: List<MyIptvLineDto>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
