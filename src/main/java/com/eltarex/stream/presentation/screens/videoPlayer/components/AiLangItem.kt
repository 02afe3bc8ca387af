/*
 * Renders one row of the AI language list as a lazy list item. It reads the row's code and label
 * by index and derives a status from the available and queued maps. It then hands status, progress
 * and a click handler to AiLangRow. The handler is an AiLangRowAction cached in the composer and
 * rebuilt only when status, the ready entry, the view model or the code changes. When
 * shouldExecute says no, the row's group is skipped with skipToGroupEnd.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto
import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class AiLangItem(
    private val items: List<Pair<String, String>>,
    private val availableMap: Map<String, SubtitleAvailableDto>,
    private val queuedMap: Map<String, SubtitleQueuedDto>,
    private val viewModel: SubtitleMenuViewModel,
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
        // Change flags start from what the caller passed. Only the slots the caller left empty are
        // filled by asking the composer.
        var dirty =
            changed
        // If neither scope bit is set, the composer compares scope with the last composition: a
        // change adds 4, no change adds 2.
        dirty =
            if ((changed and 6) == 0) {
                dirty or (if (composer.changed(scope)) 4 else 2)
            } else {
                dirty
            }
        // Index works the same way with 32 or 16. For example, changed 0 with scope and index both
        // unchanged gives 2 or 16 = 18.
        dirty =
            if ((changed and 48) == 0) {
                dirty or (if (composer.changed(index)) 32 else 16)
            } else {
                dirty
            }
        // With dirty 18, 18 and 147 is 18, not 146, so the first argument is true. It is false
        // only when bits 2, 16 and 128 are set and bit 1 is clear.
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
            val pair =
                items[index]
            // Each startReplaceGroup must be matched by an endReplaceGroup before returning, in
            // nested order.
            composer.startReplaceGroup(271668311)
            val code =
                pair.component1()
            val label =
                pair.component2()
            // Both lookups are keyed by the language code. A code missing from a map yields null.
            val ready =
                availableMap[code]
            val queued =
                queuedMap[code]
            // A finished subtitle wins over a running job, a running job over a queued one.
            val status =
                when {
                    ready != null -> AiLangStatus.READY
                    queued?.status == "running" ->
                        AiLangStatus.RUNNING
                    queued != null -> AiLangStatus.QUEUED
                    else -> AiLangStatus.IDLE
                }
            // Rows with no queued entry show progress 0.
            val progressPct = queued?.progressPct ?: 0
            composer.startReplaceGroup(-1930874263)
            // The non-short-circuit or compares and records every input on each pass. If any one
            // changed, the cached handler is stale.
            val invalid =
                composer.changed(
                    status,
                ) or
                    composer.changed(
                        ready,
                    ) or
                    composer.changedInstance(
                        viewModel,
                    ) or
                    composer.changed(
                        code,
                    )
            val rememberedValue =
                composer.rememberedValue()
            val onClick: () -> Unit
            // Composer.Empty means nothing has been remembered in this slot yet, as on the row's
            // first composition.
            if (invalid || rememberedValue == Composer.Empty) {
                onClick =
                    AiLangRowAction(
                        status = status,
                        dto = ready,
                        viewModel = viewModel,
                        code = code,
                    )
                composer.updateRememberedValue(
                    onClick,
                )
            } else {
                // The cast holds only as long as this slot stores nothing but the handler written
                // above.
                onClick = rememberedValue as () -> Unit
            }
            composer.endReplaceGroup()
            // changed 0 gives AiLangRow no hints, so it compares its own parameters.
            AiLangRow(
                code = code,
                label = label,
                status = status,
                progressPct = progressPct,
                onClick = onClick,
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
