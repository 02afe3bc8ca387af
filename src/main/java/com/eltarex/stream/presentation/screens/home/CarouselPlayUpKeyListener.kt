/*
 * Key handler for the carousel play control. On a D-pad Up key-down it logs, calls
 * onUpFromCarousel and reports the event as handled.
 */
package com.eltarex.stream.presentation.screens.home

import android.util.Log

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class CarouselPlayUpKeyListener(
    private val onUpFromCarousel: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown counts, so one press triggers the callback once even though a key-up
        // follows.
        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
            Log.d("Mugi-UpNav", "Carousel Play UP → onUpFromCarousel()")
            onUpFromCarousel.invoke()
            return true
        }
        // Any other key or event type is reported as not handled.
        return false
    }
}
