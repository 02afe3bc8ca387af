/*
 * Renders the subtitles on/off switch as a lazy list item. The enabled flag and toggle callback
 * given at construction go straight to SubsMasterToggle. firstRequester is attached so this row
 * can take focus. Nothing is remembered, so new values reach the row only through a new instance.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

internal class SubsMasterToggleItem(
    private val subsEnabled: Boolean,
    private val onSubsToggle: (Boolean) -> Unit,
    private val firstRequester: FocusRequester,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped when bit 16 is set, bit 1 is clear and the composer allows skipping.
        if ((changed and 17) == 16 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2035165544,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:325)",
                )
            }
            // A new Modifier is built on each pass, binding firstRequester to this toggle.
            SubsMasterToggle(
                enabled = subsEnabled,
                onToggle = onSubsToggle,
                modifier = Modifier.focusRequester(firstRequester),
                composer = composer,
                changed = 0,
                changed1 = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
