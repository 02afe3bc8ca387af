package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformsScreenItemType(
    private val items: List<PlatformDto>,
) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(i: Int): Any? {
        // This read is kept only to give out-of-range indices the same failure as the other item
        // lambdas.
        items[i]
        return null
    }
}
