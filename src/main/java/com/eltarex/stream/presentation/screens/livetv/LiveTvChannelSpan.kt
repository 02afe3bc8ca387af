/*
 * Adapts a per-channel span function to grid indexes, passing the span scope through with the
 * channel found at that index.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.api.dto.LiveChannelDto

class LiveTvChannelSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<LiveChannelDto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
