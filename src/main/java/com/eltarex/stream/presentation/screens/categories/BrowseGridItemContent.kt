/*
 * Renders one cell of a lazy grid of movies. For a given index it looks up the movie, remembers
 * click and focus callbacks bound to that movie, and shows it as a BrowseLandscapeCard. Change
 * flags for the scope and index are resolved first. When the composer allows, the whole body is
 * skipped and the previous output is kept.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.eltarex.stream.data.entities.Movie

class BrowseGridItemContent(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onMovieFocused: (Movie) -> Unit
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
        // Bits 0x6 describe scope and bits 0x30 describe index. When the caller left a pair unset,
        // it is filled by asking the composer: 0x4 or 0x20 means changed, and 0x2 or 0x10 means
        // unchanged.
        if (changedFlags and 0x6 == 0) {
            changedFlags =
                changedFlags or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changedFlags and 0x30 == 0) {
            changedFlags =
                changedFlags or if (composer.changed(index)) 0x20 else 0x10
        }
        // Work is skipped only when the masked flags equal exactly 0x92 and bit 0x1 is clear. For
        // example, scope and index both unchanged with no other bits gives 0x12, which still runs,
        // so skipping also needs the 0x80 bit passed in by the caller.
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
            val movie = items[index]
            composer.startReplaceGroup(-386626876)
            // Remembered click and focus callbacks, recreated when the handler or movie changes.
            composer.startReplaceGroup(1927193163)
            // Kotlin's or does not short-circuit, so both changed() calls run every time and the
            // remembered slots stay in the same order across recompositions.
            val clickChanged = composer.changed(onMovieClick) or composer.changed(movie)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered in this slot yet, as on first
            // composition.
            if (clickChanged || onClick === Composer.Empty) {
                onClick = { onMovieClick(movie) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1927194861)
            val focusChanged = composer.changed(onMovieFocused) or composer.changed(movie)
            var onFocus = composer.rememberedValue()
            if (focusChanged || onFocus === Composer.Empty) {
                onFocus = { onMovieFocused(movie) }
                composer.updateRememberedValue(onFocus)
            }
            composer.endReplaceGroup()
            BrowseLandscapeCard(
                movie = movie,
                onClick = onClick as () -> Unit,
                onFocus = onFocus as () -> Unit,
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
