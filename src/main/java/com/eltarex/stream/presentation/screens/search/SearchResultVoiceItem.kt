/*
 * Builds the search header as one list item: a voice search button, then a clickable surface that
 * holds the text field and fills the rest of the row. A voice effect restarts whenever the voice
 * state changes. Clicks on the surface only move focus into the field through the shared focus
 * requester, and typing and searching happen there.
 */
package com.eltarex.stream.presentation.screens.search

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.eltarexStreamCardShape

/**
 * All dependencies arrive through the constructor, so invoke needs only the item scope. The focus
 * requester, interaction source, query state and search callback are passed unchanged to
 * SearchFieldContent.
 */
internal class SearchResultVoiceItem(
    private val contentStart: Dp,
    private val onVoiceClick: () -> Unit,
    private val voiceState: MutableState<VoiceSearchState>,
    private val context: Context,
    private val tfFocusRequester: FocusRequester,
    private val isTfFocused: State<Boolean>,
    private val focusManager: FocusManager,
    private val searchMovies: (String) -> Unit,
    private val tfInteractionSource: MutableInteractionSource,
    private val searchQuery: MutableState<String>,
) {
    /**
     * The surface's look depends on isTfFocused rather than on its own focus. Every container
     * color is the same, and focusedScale is 1, so only the outline changes. It is 2dp wide in the
     * primary color while the field is focused and 1dp in the theme border color otherwise, with
     * the color change animated.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // The two paddings add up. A contentStart of 24dp gives 24dp on the left and right plus
        // 8dp on top.
        Row(
            modifier = Modifier
                .padding(horizontal = contentStart, vertical = 0.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Placed first, so the field's weight(1f) takes the width left after the button and
            // the 12dp gap.
            VoiceSearchButton(onClick = onVoiceClick)

            // Keyed on the voice state value. Each change cancels the running coroutine and starts
            // voiceSearchEffect again, passing it the state holder itself instead of a snapshot of
            // the value.
            LaunchedEffect(voiceState.value) {
                voiceSearchEffect(
                    voiceState = voiceState,
                    appContext = context,
                )
            }

            // Campo nella stessa Row del mic.
            Surface(
                onClick = { tfFocusRequester.requestFocus() },
                modifier = Modifier
                    .weight(1f)
                    .tvTouchClick(onClick = { tfFocusRequester.requestFocus() }),
                tonalElevation = 2.dp,
                shape = ClickableSurfaceDefaults.shape(eltarexStreamCardShape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.inverseOnSurface,
                    focusedContainerColor = MaterialTheme.colorScheme.inverseOnSurface,
                    pressedContainerColor = MaterialTheme.colorScheme.inverseOnSurface,

                    focusedContentColor = MaterialTheme.colorScheme.onSurface,
                    pressedContentColor = MaterialTheme.colorScheme.onSurface,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(
                            width = if (isTfFocused.value) 2.dp else 1.dp,
                            color = animateColorAsState(
                                if (isTfFocused.value) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.border,
                                label = ""
                            ).value
                        ),
                        shape = eltarexStreamCardShape
                    )
                )
            ) {
                // Entering text and starting searches happen only inside this content, which
                // receives searchMovies and searchQuery.
                SearchFieldContent(
                    tfFocusRequester = tfFocusRequester,
                    focusManager = focusManager,
                    searchMovies = searchMovies,
                    tfInteractionSource = tfInteractionSource,
                    searchQuery = searchQuery
                )
            }
        }
    }
}
