/*
 * Renders one movie item of a lazy row for a given index. It takes the movie at that index and
 * picks a focus requester for it. It sizes the item by weight inside the outer column and resolves
 * its audio label. It then wraps the click in a MovieClickHandler and draws MoviesRowItem.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

class ItemContentLambda(
    private val items: List<Movie>,
    private val focusTrackerKey: String?,
    private val lastClickedId: String?,
    private val lastClickedFR: FocusRequester,
    private val firstItem: FocusRequester,
    private val columnScope: ColumnScope,
    private val audioLabelOverride: String?,
    private val showAudioBadge: Boolean,
    private val lazyRow: FocusRequester,
    private val tracker: LastClickedTracker?,
    private val onMovieSelected: (Movie) -> Unit,
    private val showItemTitle: Boolean,
    private val showIndexOverImage: Boolean,
    private val itemDirection: ItemDirection
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val movie = items[index]
        // The first matching branch wins, so the last-clicked requester takes priority over the
        // first-item one. For example, if the movie at index 0 is the last clicked and a tracker
        // key is set, it gets lastClickedFR and firstItem is attached nowhere.
        val currentItemModifier = when {
            focusTrackerKey != null && movie.id == lastClickedId -> Modifier.focusRequester(lastClickedFR)
            index == 0 -> Modifier.focusRequester(firstItem)
            else -> Modifier
        }
        // weight is only available in ColumnScope, so the stored scope is entered to apply it.
        val itemModifier = with(columnScope) { currentItemModifier.weight(1f) }
        // The label is the override first, then the movie's own label. Only if both are null and
        // showAudioBadge is true is it inferred from the name; otherwise it stays null.
        val audioLabel = audioLabelOverride ?: movie.audioLabel ?: if (showAudioBadge) inferAudioLabel(movie.name) else null
        // Remembered so the click handler keeps its identity until one of its inputs changes.
        val onClick = remember(lazyRow, focusTrackerKey, tracker, onMovieSelected) { MovieClickHandler(lazyRow, focusTrackerKey, onMovieSelected, tracker) }
        MoviesRowItem(index, movie, onClick, showItemTitle, showIndexOverImage, itemModifier, itemDirection, audioLabel = audioLabel)
    }
}
