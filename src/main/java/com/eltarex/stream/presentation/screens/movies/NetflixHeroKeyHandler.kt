/*
 * Turns D-pad up and down presses into the two navigation callbacks, and serves as a key-event
 * handler function. It consumes only key-down events for those two keys and returns false for
 * everything else, so other handlers still see it.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class NetflixHeroKeyHandler(
    private val onUpFromHero: () -> Unit,
    private val onDownFromHero: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up returns false here, so one physical press fires a callback once rather than on
        // both down and up.
        if (event.type != KeyEventType.KeyDown) return false

        return when (event.key) {
            // Returning true consumes the event, so no other handler also acts on the same press.
            Key.DirectionUp -> {
                Log.d("Mugi-UpNav", "Hero Play UP → onUpFromHero()")
                onUpFromHero()
                true
            }

            Key.DirectionDown -> {
                Log.d("Mugi-DownNav", "Hero Play DOWN → onDownFromHero()")
                onDownFromHero()
                true
            }

            else -> false
        }
    }
}
