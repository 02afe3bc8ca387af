package com.eltarex.stream.tvmaterial

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Class represents the state of a Dialog and holds the current animation progress.
 *
 * When the value reaches `0f`, it indicates that the Dialog is completely invisible;
 * when it reaches `1f`, the Dialog is fully visible and interactive.
 * Values between `0f` and `1f` correspond to the ongoing animation between "invisible" and "visible" states.
 *
 * The animation progress is updated from within this module, and this class is only responsible
 * for exposing the current animation state to external components.
 */
class DialogState {
    /**
     * Value represents the current progress of the Dialog animation between invisibility/visibility.
     */
    var animationProgress by mutableStateOf(0f)
        /**
         * Outside this module the progress is read-only; only updateProgress changes it.
         */
        private set

    /**
     * Updates the current animation progress.
     *
     * @param currentProgress The new value to set for the animation progress.
     */
    internal fun updateProgress(currentProgress: Float) {
        // There is no clamping here, so callers must keep the value within 0f..1f. Writing Compose
        // state recomposes every reader.
        animationProgress = currentProgress
    }
}
