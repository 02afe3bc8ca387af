/*
 * Draws the collapsible header of the import section as a lazy list item. It resolves the section
 * title and subtitle and reads the expanded flag from importExpanded. CollapsibleHeader gets a
 * toggle that flips that same state. The toggle is cached in the composer and rebuilt when a
 * different state holder is passed in. Reading the value during composition makes a change to the
 * flag recompose this item.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.eltarex.stream.R

internal class ImportHeaderItem(
    private val importExpanded: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // With bit 16 set, bit 1 clear and skipping allowed, the body is skipped and the previous
        // output is kept.
        if ((changed and 17) == 16 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1519123151,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:348)",
                )
            }
            val title =
                stringResource(
                    R.string.subs_section_import,
                    composer,
                    0,
                )
            val sub =
                stringResource(
                    R.string.subs_section_import_sub,
                    composer,
                    0,
                )
            val expanded = importExpanded.value
            composer.startReplaceGroup(-1931063376)
            // This compares the holder passed in, not the Boolean inside it, so flipping the flag
            // alone leaves the cached toggle in place.
            val invalid =
                composer.changed(importExpanded)
            val rememberedValue =
                composer.rememberedValue()
            val onToggle: () -> Unit
            if (invalid || rememberedValue == Composer.Empty) {
                // The lambda reads the current value at click time, so repeated clicks alternate
                // between true and false.
                onToggle = {
                    importExpanded.value = !importExpanded.value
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
                modifier = Modifier,
                composer = composer,
                changed = 24576,
                changed1 = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
