/*
 * Captures the values for a series layout section that carries two focus requesters. It exposes
 * them as a function of a Composer and an int. Each invoke passes the stored arguments to
 * SeriesLayoutContent_31 and adds the received composer and int at the end.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda31(
    private val details: MovieDetails,
    private val index: Int,
    private val count: Int,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val requester: FocusRequester,
    private val secondRequester: FocusRequester,
    private val onPlay: () -> Unit,
    private val onInfo: () -> Unit,
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val onAction: () -> Unit,
    private val selectedIndex: Int?,
    private val isFocused: Boolean,
    private val onAction2: () -> Unit,
    private val reactions: ReactionsState,
    private val onReaction: (Any?) -> Unit,
    private val width: Int,
    private val height: Int,
    private val padding: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // requester and secondRequester share one type, as do the five no-argument actions, so
        // swapping any of them compiles but binds each to another parameter.
        SeriesLayoutContent_31(
            details,
            index, count, isFirst, isLast,
            requester, secondRequester,
            onPlay, onInfo, onBack, onClose, onAction,
            selectedIndex, isFocused, onAction2,
            reactions, onReaction,
            width, height, padding,
            p1, p2
        )
    }
}
