/*
 * Adapts a per-item key function to a lookup by position for the lazy list. The key it returns is
 * never null.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class AiLangKeyAt(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(
            items[index],
        )
}
