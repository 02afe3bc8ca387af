/*
 * Adapts the add-profile tile to a lazy list item: invoking it inside an item scope renders
 * AddProfileTile wired to the stored create callback.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** LazyItemScope wrapper for add-profile tile. */
internal class AddProfileTileItem(
    private val onCreateNew: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        AddProfileTile(onCreateNew = onCreateNew)
    }
}
