/*
 * Supplies a content-type function that returns null for every channel.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.LiveChannelDto

object LiveChannelsRowDefaultContentType : (LiveChannelDto) -> Any? {

    override fun invoke(item: LiveChannelDto): Any? {
        return null
    }

}
