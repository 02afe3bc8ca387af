/*
 * Renders one row of the subtitle candidate list as a lazy list item. It picks the candidate by
 * index and attaches firstFocusRequester only to the row at index 0. CandidateRow gets a click
 * handler that calls onPick with that candidate. The handler is cached in the composer and rebuilt
 * when onPick or the candidate changes. Only the index flag is checked; the item scope is never
 * compared.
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

import com.eltarex.stream.data.api.dto.SubtitleCandidateDto

internal class CandidateItemsContent(
    private val candidates: List<SubtitleCandidateDto>,
    private val firstFocusRequester: FocusRequester,
    private val onPick: (SubtitleCandidateDto) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty =
            changed
        // If the caller gave no index information, the composer compares index: a change adds 32,
        // no change adds 16.
        if ((changed and 48) == 0) {
            dirty = dirty or
                (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when bits 16 and 128 are set, bit 1 is clear and skipping is
        // allowed. With changed 0 and an unchanged index, dirty is 16, and 16 and 145 = 16 is not
        // 144, so the row is composed.
        if ((dirty and 145) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -782582471,
                    dirty,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleCandidatesDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:1362)",
                )
            }
            // The lazy list must pass an index within candidates. Any other index throws.
            val candidate =
                candidates[index]
            // Only the first row takes the initial focus.
            val rowModifier =
                when {
                    index == 0 ->
                        Modifier.focusRequester(
                            firstFocusRequester,
                        )
                    else -> Modifier
                }
            composer.startReplaceGroup(-701116366)
            // onPick is compared with equals, so a different onPick instance rebuilds the handler
            // unless the two compare equal.
            val invalid =
                composer.changed(onPick) or composer.changed(candidate)
            val rememberedValue =
                composer.rememberedValue()
            val onClick: () -> Unit
            if (invalid || rememberedValue == Composer.Empty) {
                // The lambda captures this pass's candidate, which is why a changed candidate must
                // invalidate it.
                onClick = { onPick(candidate) }
                composer.updateRememberedValue(onClick)
            } else {
                onClick = rememberedValue as () -> Unit
            }
            composer.endReplaceGroup()
            CandidateRow(
                candidate = candidate,
                onClick =
                    onClick,
                modifier =
                    rowModifier,
                composer =
                    composer,
                changed =
                    0,
                changed1 =
                    0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
