/*
 * Wraps the season selector as a lazy movie-screen item, setting a shared flag to true before
 * passing each season choice on.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.SeriesSeasonDto

internal class NetflixSeasonSelectorItem(
    private val allSeasons: List<SeriesSeasonDto>,
    private val currentVodId: Long,
    private val onSeasonSelected: (Long) -> Unit,
    private val suppressAutoScrollOnSeasonChangeState: MutableState<Boolean>,
) : LazyMovieScreenItem {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Keyed only on onSeasonSelected, so the wrapper is reused across recompositions until
        // that callback changes.
        val onSeasonSelectedCb = remember(onSeasonSelected) {
            { vodId: Long ->
                suppressAutoScrollOnSeasonChangeState.value = true
                // The flag is set first, so it already reads true when the handler runs.
                onSeasonSelected(vodId)
            }
        }
        NetflixSeasonSelector(
            list = allSeasons,
            selectedSeasonId = currentVodId,
            onSeasonSelected = onSeasonSelectedCb,
        )
    }
}
