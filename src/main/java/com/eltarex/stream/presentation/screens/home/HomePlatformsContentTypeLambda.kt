/*
 * Gives each platform index in a lazy list a content type, always null.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.PlatformDto

internal class HomePlatformsContentTypeLambda(private val items: List<PlatformDto>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
