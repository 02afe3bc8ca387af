package com.eltarex.stream.data.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks the last-clicked movie ID per screen.
 *
 * Key: screen key
 * Value: movie ID that was last clicked on that screen
 */
@Singleton
class LastClickedTracker @Inject constructor() {
    private val _lastClicked = MutableStateFlow<Map<String, String>>(emptyMap())
    val lastClicked: StateFlow<Map<String, String>> = _lastClicked.asStateFlow()

    /** The screen key of the latest click, until that screen's row has given its card the focus back: only that row restores focus, and once, so other rows and later refreshes leave it. */
    var focusKey: String? = null

    fun set(screenKey: String, movieId: String) {
        focusKey = screenKey
        // Builds a new map instead of mutating, so StateFlow emits; a repeat key overwrites the
        // earlier movie ID.
        _lastClicked.value = _lastClicked.value + (screenKey to movieId)
    }

    /**
     * Null when nothing has been clicked on that screen since start or the last clear().
     */
    fun get(screenKey: String): String? = _lastClicked.value[screenKey]

    fun clear() { _lastClicked.value = emptyMap() }
}
