/*
 * Draws the collapsible header of the AI subtitle section as a lazy list item. It resolves a title
 * and a subtitle string; the subtitle is formatted with the number of entries in MUGI_AI_LANGS. It
 * reads the expanded flag from the shared MutableState and gives CollapsibleHeader a toggle that
 * flips that same state. Because the value is read during composition, a change to the flag
 * recomposes this item.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import com.eltarex.stream.R

internal class AiSubmenuHeaderItem(
    private val aiSubmenuExpanded: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when bit 16 is set, bit 1 is clear and the composer allows
        // skipping. For example, changed 16 gives 16 and 17 = 16.
        if ((changed and 17) == 16 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1690486320,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:429)",
                )
            }
            val title =
                stringResource(
                    R.string.subs_section_ai,
                    composer,
                    0,
                )
            // The entry count is passed as the format argument of the string resource.
            val sub =
                stringResource(
                    R.string.subs_section_ai_sub,
                    arrayOf<Any>(
                        MUGI_AI_LANGS.size,
                    ),
                    composer,
                    0,
                )
            val expanded = aiSubmenuExpanded.value
            // The toggle only touches the state holder, so it is remembered once.
            composer.startReplaceGroup(-1930914026)
            val rememberedValue =
                composer.rememberedValue()
            val onToggle: () -> Unit
            if (rememberedValue == Composer.Empty) {
                // The lambda reads and writes through the captured holder at click time, so each
                // click flips whatever the value is then.
                onToggle = {
                    aiSubmenuExpanded.value = !aiSubmenuExpanded.value
                }
                composer.updateRememberedValue(onToggle)
            } else {
                onToggle = rememberedValue as () -> Unit
            }
            composer.endReplaceGroup()
            CollapsibleHeader(
                title = title,
                sub = sub,
                expanded = expanded,
                onToggle = onToggle,
                modifier = null,
                composer = composer,
                changed = 3072,
                changed1 = 16,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
