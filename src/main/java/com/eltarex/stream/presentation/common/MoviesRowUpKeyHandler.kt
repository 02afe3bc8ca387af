/*
 * Handles key events for a movie card. On a DirectionUp KeyDown it logs, calls onUpFromCard and
 * returns true; every other event returns false and passes on.
 */
package com.eltarex.stream.presentation.common

import android.util.Log
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class MoviesRowUpKeyHandler(
    private val onUpFromCard: () -> Unit,
) : Function1<KeyEvent, Boolean> {

    override fun invoke(ev: KeyEvent): Boolean {
        // Only KeyDown counts, so the matching KeyUp is not consumed and does not call
        // onUpFromCard again.
        val consumed = ev.type == KeyEventType.KeyDown && ev.key == Key.DirectionUp
        if (consumed) {
            Log.d("Mugi-UpNav", "MoviesRow UP intercept → onUpFromCard()")
            onUpFromCard()
        }
        return consumed
    }
}
