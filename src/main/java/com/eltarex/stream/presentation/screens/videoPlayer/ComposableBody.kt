/*
 * Holds sixteen captured values. When invoked with a Composer and changed flags, it forwards all
 * of them to composableBody and returns that result.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.Composer

internal class ComposableBody(
    private val longA: Long,
    private val longB: Long,
    private val boxedLong: Long?,
    private val floatA: Float,
    private val items: List<*>,
    private val intA: Int,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val callbackA: (Any?) -> Any?,
    private val text: String,
    private val flagC: Boolean,
    private val callbackB: (Any?) -> Any?,
    private val callbackC: (Any?) -> Any?,
    private val intB: Int,
    private val intC: Int,
    private val intD: Int
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, changed: Int): Any? {
        // The cast to List<IptvEpisode> is unchecked because of type erasure. A list with the
        // wrong element type only fails later, where an element is read as IptvEpisode.
        return composableBody(
            longA, longB, boxedLong, floatA, items as List<IptvEpisode>, intA, flagA, flagB,
            callbackA, text, flagC, callbackB, callbackC, intB, intC, intD, composer, changed
        )
    }
}
