/*
 * Draws one entry of a lazy indexed video list by reading the video at the given index and passing
 * it to ExtraVideoCard. Only the first entry gets the restorer's child modifier. The card gets a
 * click callback that is held in the composer and rebuilt only when the handler or the video
 * changes, so the same instance can be passed across recompositions.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.TmdbVideo
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

internal class ExtraVideoItemContent(
    private val items: List<TmdbVideo>,
    private val restorer: FocusRequesterModifiers,
    private val onVideoClick: (TmdbVideo) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        var dirty = changed
        // A flag bit is added only when the caller's flags leave that argument's bits unset: scope
        // adds 4 if changed, else 2, and index adds 0x20 if changed, else 0x10.
        if (changed and 0x6 == 0) {
            dirty =
                dirty or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // If the masked flags equal 0x92, the composer may skip the body, and skipToGroupEnd then
        // passes over its groups.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // Throws if the index is outside items.
            val video = items[index]

            composer.startReplaceGroup(1918203719)
            val itemModifier = if (index == 0) restorer.childModifier else Modifier
            composer.startReplaceGroup(893166597)
            val invalid = composer.changed(onVideoClick) or composer.changed(video)
            val cached = composer.rememberedValue()
            // A new callback is stored when either input compared unequal or the slot is still
            // Empty, as on first composition; otherwise the stored instance is reused.
            val onClick = if (invalid || cached === Composer.Companion.Empty) {
                val callback = ExtraVideoClickCallback(onVideoClick, video)
                composer.updateRememberedValue(callback)
                callback
            } else {
                cached
            }
            composer.endReplaceGroup()
            ExtraVideoCard(video, itemModifier, onClick as () -> Unit, composer, 0x0, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
