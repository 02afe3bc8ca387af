/*
 * Adapts a (index, item) key function to an index-only one by reading items[i].
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformsScreenItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<PlatformDto>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}
