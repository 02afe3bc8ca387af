package com.eltarex.stream.presentation.screens.videoPlayer.components

class ItemTypeLambdaAlt(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    // Items have no content type; the lookup still fails for an index out of range
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
