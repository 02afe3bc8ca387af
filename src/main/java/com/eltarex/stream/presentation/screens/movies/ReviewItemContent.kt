/*
 * Draws one entry of a lazy indexed review list by reading the review at the given index and
 * passing it to ReviewCard. Only index 0 gets the restorer's child modifier, and every other entry
 * gets the plain Modifier. The flag checks follow the same pattern as the video list: scope and
 * index each add a changed or unchanged bit only when the caller has not already set them.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.TmdbReview
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

internal class ReviewItemContent(
    private val items: List<TmdbReview>,
    private val restorer: FocusRequesterModifiers,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        var dirty = changed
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
            val review = items[index]
            composer.startReplaceGroup(328025971)
            ReviewCard(
                review,
                if (index == 0) restorer.childModifier else Modifier,
                composer,
                0x0,
                0,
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
