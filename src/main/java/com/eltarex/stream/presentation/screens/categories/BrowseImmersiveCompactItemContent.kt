/*
 * Renders one cell of the compact movie grid. The movie at the given index becomes a
 * CompactPosterCard with a remembered click callback bound to that movie. Scope and index change
 * flags are resolved first, and the body is skipped when the composer allows, so unchanged cells
 * keep their previous output.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.eltarex.stream.data.entities.Movie

class BrowseImmersiveCompactItemContent(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        sourceInformation(composer, "CN(it)576@25926L26:LazyGridDsl.kt#7791vq")
        var changedFlags = changedFlags
        // Unset flag pairs are filled from the composer: 0x4 or 0x2 for scope changed or
        // unchanged, and 0x20 or 0x10 for index.
        if (changedFlags and 0x6 == 0) {
            changedFlags =
                changedFlags or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changedFlags and 0x30 == 0) {
            changedFlags =
                changedFlags or if (composer.changed(index)) 0x20 else 0x10
        }
        // Runs unless the masked flags are exactly 0x92 with bit 0x1 clear. Scope and index both
        // unchanged yield 0x12 and still run, so skipping also needs the 0x80 bit from the
        // incoming flags.
        if (composer.shouldExecute(
                (changedFlags and 0x93) != 0x92,
                changedFlags and 0x1
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1942245546,
                    changedFlags,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)"
                )
            }
            // Throws if index is outside items.
            val movie = items[index]
            composer.startReplaceGroup(113838635)
            // Remembered click callback, recreated when the handler or movie changes.
            composer.startReplaceGroup(-2074536436)
            // Both changed() calls always run because or does not short-circuit, which keeps the
            // remembered slot order stable.
            val clickChanged = composer.changed(onMovieClick) or composer.changed(movie)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
                onClick = { onMovieClick(movie) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            CompactPosterCard(
                movie = movie,
                onClick = onClick as () -> Unit,
                composer = composer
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
