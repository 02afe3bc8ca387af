/*
 * Adapts a per-item content-type function to a lookup by position for the lazy list. An index
 * outside items throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class AiLangContentTypeAt(
    private val contentType: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(
            items[index],
        )
}
