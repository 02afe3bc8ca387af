/*
 * Turns a per-channel span function into the index-based form. Each call looks up items[index] and
 * forwards it with the same span scope, so a cell's span depends only on its channel and that
 * scope.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.api.dto.LiveChannelDto

class ChannelGridSpanLookup(
    private val span: ((LazyGridItemSpanScope, LiveChannelDto) -> GridItemSpan),
    private val items: List<LiveChannelDto>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
