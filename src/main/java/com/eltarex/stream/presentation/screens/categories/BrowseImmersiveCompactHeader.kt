/*
 * Composes the header above the compact grid. It looks up the name of the selected category in the
 * state and shows it, together with the total and focused values, in a CompactHero with 8dp of
 * bottom padding.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BrowseImmersiveCompactHeader(
    private val state: BrowseUiState
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyGridItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips only when flag bit 0x10 is set, bit 0x1 is clear and the composer is skipping; any
        // other combination composes the hero.
        if (changed and 0x11 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -107896090,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.categories.BrowseImmersiveCompact.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CategoriesScreen.kt:619)"
                )
            }
            val state = state
            // Null when no category has the selected id, including when the category list is
            // empty.
            val selectedName = state.categories
                .firstOrNull { it.id == state.selectedId }
                ?.name
            CompactHero(
                title = selectedName,
                total = state.total,
                focused = state.focused,
                modifier = Modifier.padding(bottom = 8.dp),
                composer = composer
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
