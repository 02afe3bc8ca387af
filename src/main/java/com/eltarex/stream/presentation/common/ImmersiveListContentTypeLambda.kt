/*
 * Maps an immersive list index to a null content type; items[p1] still throws when the index is
 * out of range.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

class ImmersiveListContentTypeLambda(
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
