/*
 * Key function that returns null for every value it receives.
 */
package com.eltarex.stream.presentation.screens.livetv

object LiveTvChannelNoKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
