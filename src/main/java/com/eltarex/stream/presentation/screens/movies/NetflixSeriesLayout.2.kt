package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── State helpers ────────────────────────────────────────────────────────────
/** Read selectedIndex. */
private fun readSelectedIndex(state: MutableState<Int?>): Int? = state.value

/** Read toggle state. */
private fun readToggleState(state: MutableState<Boolean>): Boolean = state.value

/** Write toggle state. */
internal fun writeToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Read text state. */
private fun readTextState(state: MutableState<String>): String = state.value

/** Tap su riga episodio → azzera la selezione e avvia l'episodio. */
private fun onEpisodeClicked(onPlayEpisode: (Int) -> Unit, episode: EpisodeStream, selectedIndexState: MutableState<Int?>) {
    // The selection is cleared before the play callback runs.
    setSelectedIndex(selectedIndexState, null)
    onPlayEpisode(episode.index)
}

/** Tap su bookmark episodio → inverte lo stato visto/non-visto e azzera la selezione. */
private fun onEpisodeToggled(onToggleEpisodeWatched: (Int, Int, Boolean) -> Unit, details: MovieDetails, episode: EpisodeStream, wasWatched: Boolean, selectedIndexState: MutableState<Int?>) {
    // The new value is the inverse of wasWatched as the caller saw it, not a fresh read.
    onToggleEpisodeWatched(details.id, episode.index, !wasWatched)
    setSelectedIndex(selectedIndexState, null)
}


/** Read visibility state. */
private fun readVisibilityState(state: MutableState<Boolean>): Boolean = state.value

/** Write visibility state. */
internal fun writeVisibilityState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Back handler:
 *  - Se non in cima → scroll al top + focus su Riproduci.
 *  - Se in cima → onBackPressed. */
private fun handleBackPress(listState: LazyListState, scope: CoroutineScope, onBackPressed: () -> Unit, firstFocus: FocusRequester) {
    val firstIdx = listState.firstVisibleItemIndex
    val firstOff = listState.firstVisibleItemScrollOffset
    Log.d("Mugi-Back", "SeriesLayout BackHandler: firstIdx=$firstIdx firstOff=$firstOff")
    // The list counts as at the top only when the first item is index 0 and unscrolled, so a
    // partly scrolled first item still makes back scroll up instead of leaving.
    if (firstIdx <= 0 && firstOff <= 0) {
        Log.d("Mugi-Back", "→ onBackPressed() (chiama navigateUp)")
        onBackPressed()
    } else {
        Log.d("Mugi-Back", "→ scroll to top + focus Riproduci")
        // scrollToItem suspends, so it runs in a coroutine on the given scope.
        scope.launch {
            // requestFocus runs only after scrollToItem returns, so the first item is back in view
            // before focus moves to it.
            listState.scrollToItem(0)
            firstFocus.requestFocus()
        }
    }
}
