package com.eltarex.stream.presentation.common

/**
 * Key input carried by KeyboardEventBus; digits arrive as Digit, other characters as Char, the
 * Enter key as Enter.
 */
sealed interface KeyboardEvent {
    data class Char(val value: kotlin.Char) : KeyboardEvent
    data class Digit(val value: Int) : KeyboardEvent
    data object Backspace : KeyboardEvent
    data object Enter : KeyboardEvent
}
