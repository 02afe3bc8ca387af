/*
 * A content-type function that returns null for every language pair.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal object DefaultContentType :
    (Pair<String, String>) -> Any? {
    override fun invoke(it: Pair<String, String>): Any? = null
}
