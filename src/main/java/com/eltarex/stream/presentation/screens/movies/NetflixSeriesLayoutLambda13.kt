/*
 * Stores a fixed set of series layout values in a function taking a Composer and an int. Each call
 * forwards them to SeriesLayoutContent_13. Construction only captures its arguments, and invoke
 * appends whatever composer and int it receives.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda13(
    private val details: MovieDetails,
    private val index: Int,
    private val count: Int,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val requester: FocusRequester,
    private val onPlay: () -> Unit,
    private val onInfo: () -> Unit,
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val selectedIndex: Int?,
    private val isFocused: Boolean,
    private val reactions: ReactionsState,
    private val onReaction: (Any?) -> Unit,
    private val width: Int,
    private val height: Int,
    private val padding: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Stored values go first in declared order, followed by p1 and p2 unchanged. Because index,
     * count and the layout ints share a type, as do the four callbacks, reordering them would
     * still compile but bind each to the wrong parameter.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        SeriesLayoutContent_13(
            details,
            index, count, isFirst, isLast, requester, onPlay, onInfo, onBack, onClose,
            selectedIndex, isFocused, reactions, onReaction,
            width, height, padding,
            p1, p2
        )
    }
}
