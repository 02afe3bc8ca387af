/*
 * Renders the subtitle sync controls as a lazy list item. It collects the current offset and the
 * auto-sync flag from the view model with lifecycle awareness and passes them to SyncSection.
 * SyncSection also gets three callbacks: adjust by a delta in milliseconds, reset the offset, and
 * start auto sync. Each callback lives in its own replace group and stays cached until the view
 * model instance changes. The three groups must keep this order so each remembered slot maps to
 * the same callback on later passes.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.compose.collectAsStateWithLifecycle

internal class SyncSectionItem(
    private val viewModel: SubtitleMenuViewModel,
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
                    -1919106270,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:393)",
                )
            }
            // Collecting inside the item ties both flows to this item's composition, so a new
            // offset or syncing value recomposes it.
            val offsetMs by viewModel.currentOffsetMs.collectAsStateWithLifecycle(
                null,
                null,
                null,
                composer = composer,
                changed = 0,
                changed1 = 7,
            )
            val autoSyncing by viewModel.autoSyncing.collectAsStateWithLifecycle(
                null,
                null,
                null,
                composer = composer,
                changed = 0,
                changed1 = 7,
            )
            // The delegates are read here, once per pass, and the plain values are passed on.
            val currentOffset = offsetMs
            val syncing = autoSyncing
            // Each group reads only its own remembered slot, so the adjust, reset and auto-sync
            // handlers never mix.
            composer.startReplaceGroup(-1930983274)
            val adjustInvalid =
                composer.changedInstance(viewModel)
            val adjustRemembered =
                composer.rememberedValue()
            val onAdjust: (Int) -> Unit
            if (adjustInvalid || adjustRemembered == Composer.Empty) {
                // deltaMs passes through unchanged. Its sign and size come from SyncSection.
                onAdjust = { deltaMs ->
                    viewModel.adjustOffset(
                        deltaMs =
                            deltaMs,
                    )
                }
                composer.updateRememberedValue(onAdjust)
            } else {
                onAdjust = adjustRemembered as (Int) -> Unit
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1930980537)
            val resetInvalid =
                composer.changedInstance(viewModel)
            val resetRemembered =
                composer.rememberedValue()
            val onReset: () -> Unit
            if (resetInvalid || resetRemembered == Composer.Empty) {
                // The lambda captures only viewModel, so only a new view model instance rebuilds
                // it.
                onReset = { viewModel.resetOffset() }
                composer.updateRememberedValue(onReset)
            } else {
                onReset = resetRemembered as () -> Unit
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1930978172)
            val autoSyncInvalid =
                composer.changedInstance(viewModel)
            val autoSyncRemembered =
                composer.rememberedValue()
            val onAutoSync: () -> Unit
            if (autoSyncInvalid || autoSyncRemembered == Composer.Empty) {
                // The lambda captures only viewModel; a running sync is reported back through the
                // autoSyncing flow collected above.
                onAutoSync = { viewModel.autoSync() }
                composer.updateRememberedValue(onAutoSync)
            } else {
                onAutoSync = autoSyncRemembered as () -> Unit
            }
            composer.endReplaceGroup()
            // changed 0 leaves SyncSection to compare all of its parameters.
            SyncSection(
                offsetMs = currentOffset,
                autoSyncing = syncing,
                onAdjust = onAdjust,
                onReset = onReset,
                onAutoSync = onAutoSync,
                composer = composer,
                changed = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
