package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformsCompactItemType(
    private val items: List<PlatformDto>,
) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(i: Int): Any? {
        // Indexing still throws for an out-of-range i even though the item itself is ignored.
        items[i]
        return null
    }
}
