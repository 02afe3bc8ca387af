/*
 * Renders one queued subtitle job as a lazy list item. The DTO at the given index supplies the
 * label, status and progress percentage for SubtitleRowQueued. Rows have no click handler and
 * nothing is remembered. Scope and index flags are filled from the composer when the caller leaves
 * them unset, and the row is skipped when shouldExecute says no.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedSubtitleItem(
    private val items: List<SubtitleQueuedDto>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(
            composer,
            "CN(it)178@8834L22:LazyDsl.kt#428nma",
        )
        // With changed 0 and both unchanged, dirty ends as 2 or 16 = 18. Since 18 and 147 = 18
        // differs from 146, the row composes.
        var dirty =
            changed
        dirty =
            if ((changed and 6) == 0) {
                dirty or (if (composer.changed(scope)) 4 else 2)
            } else {
                dirty
            }
        dirty =
            if ((changed and 48) == 0) {
                dirty or (if (composer.changed(index)) 32 else 16)
            } else {
                dirty
            }
        if (composer.shouldExecute(
                (dirty and 147) != 146,
                dirty and 1,
            )) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // The lazy list must pass an index within items. Any other index throws.
            val dto =
                items[index]
            composer.startReplaceGroup(269690232)
            // Fields are read straight from the DTO; no default replaces the progress value.
            SubtitleRowQueued(
                label = dto.languageName,
                status = dto.status,
                progressPct = dto.progressPct,
                composer = composer,
                changed = 0,
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
