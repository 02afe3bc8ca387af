/*
 * Builds a lazy-list item key by passing an index and its platform to key.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.PlatformDto

internal class HomePlatformsKeyLambda(private val key: ((Int, PlatformDto) -> Any), private val items: List<PlatformDto>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
