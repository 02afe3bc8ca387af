/*
 * Renders one ready subtitle as a lazy list item. It reads the DTO at the given index and passes
 * its language name, source language and source kind to SubtitleRowReady. The row's click handler
 * is a SubtitleSelectAction that selects that DTO through the view model. The action is cached in
 * the composer and rebuilt only when the view model instance or the DTO changes. The row is
 * skipped when shouldExecute says no.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class AvailableSubtitleItem(
    private val items: List<SubtitleAvailableDto>,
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
        // Missing scope and index flags are filled from the composer. With changed 0 and both
        // unchanged, dirty becomes 2 or 16 = 18.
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
        // For dirty 18, 18 and 147 is 18, not 146, so the parameter-changed argument is true.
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
            composer.startReplaceGroup(268181710)
            val languageName =
                dto.languageName
            val sourceLanguage =
                dto.sourceLanguage
            val sourceKind =
                dto.sourceKind
            // This is a plain Modifier: no row in this list requests focus.
            val rowModifier =
                Modifier
            composer.startReplaceGroup(-1931002420)
            // changedInstance compares viewModel by identity, while changed compares dto with
            // equals. A new but equal DTO therefore keeps the cached action.
            val invalid =
                composer.changedInstance(
                    viewModel,
                ) or composer.changed(dto)
            val rememberedValue =
                composer.rememberedValue()
            val onClick: () -> Unit
            if (invalid || rememberedValue == Composer.Empty) {
                onClick =
                    SubtitleSelectAction(
                        viewModel = viewModel,
                        s = dto,
                    )
                composer.updateRememberedValue(
                    onClick,
                )
            } else {
                onClick = rememberedValue as () -> Unit
            }
            composer.endReplaceGroup()
            // SubtitleRowReady gets fixed changed values rather than the computed dirty flags.
            SubtitleRowReady(
                label = languageName,
                sourceLanguage = sourceLanguage,
                sourceKind = sourceKind,
                modifier = rowModifier,
                onClick = onClick,
                composer = composer,
                changed = 3072,
                changed1 = 0,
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
