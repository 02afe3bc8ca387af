/*
 * Builds the quick import section as a lazy list item. It collects the view model's
 * openSubsImporting flow with lifecycle awareness and gathers the languages already in menuState's
 * available list. Both go to QuickImportSection together with a fixed list of eight language codes
 * and names. Choosing a language calls openCandidatesPicker on the view model. That callback is
 * cached in the composer and rebuilt only when the view model instance changes.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.compose.collectAsStateWithLifecycle

internal class QuickImportItem(
    private val viewModel: SubtitleMenuViewModel,
    private val menuState: State<SubtitleMenuState>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 17) == 16 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -989791638,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleMenu.kt:358)",
                )
            }
            // The by delegate reads the collected state when importing is assigned, so a new
            // emission recomposes this item.
            val openSubsImporting by viewModel.openSubsImporting.collectAsStateWithLifecycle(
                null,
                null,
                null,
                composer = composer,
                changed = 0,
                changed1 = 7,
            )
            // Each pair is a code and a display name. The list is rebuilt on every pass.
            val everywhereLangs =
                listOf(
                    "it" to "Italiano",
                    "en" to "English",
                    "ar" to "العربية",
                    "es" to "Español",
                    "fr" to "Français",
                    "de" to "Deutsch",
                    "pt" to "Português",
                    "ja" to "日本語",
                )
            // Mapping to a set of language values lets QuickImportSection test membership, and
            // duplicates collapse. Reading menuState.value makes menu state changes recompose this
            // item.
            val availableLangs =
                menuState.value.available
                    .map {
                        it.language
                    }.toSet()
            val importing = openSubsImporting
            composer.startReplaceGroup(-1931028452)
            val invalid =
                composer.changedInstance(viewModel)
            val rememberedValue =
                composer.rememberedValue()
            val onImport: (String) -> Unit
            if (invalid || rememberedValue == Composer.Empty) {
                // The chosen language code is forwarded unchanged as the language argument.
                onImport = { lang ->
                    viewModel.openCandidatesPicker(
                        language =
                            lang,
                    )
                }
                composer.updateRememberedValue(onImport)
            } else {
                onImport = rememberedValue as (String) -> Unit
            }
            composer.endReplaceGroup()
            QuickImportSection(
                everywhereLangs,
                availableLangs,
                importing,
                null,
                onImport,
                composer,
                3078,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
