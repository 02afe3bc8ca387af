package com.eltarex.stream.presentation.utils

import android.util.Log
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Guards UP navigation out of a LazyColumn.
 *
 * Effect:
 *  - Focus leaving the column upwards is cancelled unless [atTopProvider] reports
 *    that the column is at its top; at the top the default exit applies.
 *  - When [onUpAtTop] is given, an UP key press at the top calls it and consumes the event.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.tvLazyColumnUpGuard(
    atTopProvider: () -> Boolean,
    onUpAtTop:(()->Unit)? = null
): Modifier = this

    .focusGroup()
    .focusRestorer()
    .then(
        if (onUpAtTop == null) {
            // The empty Modifier leaves the chain unchanged, so UP is handled only by the exit
            // rule below.
            Modifier
        } else {
            Modifier.onPreviewKeyEvent { keyEvent ->
                if (
                    keyEvent.type == KeyEventType.KeyDown &&
                    keyEvent.key == Key.DirectionUp &&
                    atTopProvider()
                ) {
                    Log.d("Mugi-UpNav", "tvLazyColumnUpGuard UP fired → onUpAtTop()")
                    onUpAtTop()
                    // Consuming the key event stops focus search, so the exit rule below never
                    // sees this UP press.
                    true
                } else {
                    // Not consumed, so normal focus movement goes ahead.
                    false
                }
            }
        }
    )
    .focusProperties {
        exit = { direction ->
            when (direction) {
                FocusDirection.Up -> {
                    // Cancel keeps focus inside while the column is scrolled down; at the top the
                    // default exit lets focus leave.
                    if (atTopProvider()) FocusRequester.Default else FocusRequester.Cancel
                }
                else -> FocusRequester.Default
            }
        }
    }
