package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One section of the details screen's lazy column: the item holders (hero, meta, cast, extras,
 * reviews, related, info, similar) are built with their data and invoked inside `item { }`.
 */
internal interface LazyMovieScreenItem {
    /**
     * Takes the scope of the enclosing item { } so a section can use its item-scoped modifiers.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope)
}
