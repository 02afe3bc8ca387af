/*
 * Adds the platforms row to a lazy home list. invoke forwards the String-taking click callback to
 * HomePlatformsRow with an 8 dp top gap instead of the movie rows' 12 or 16 dp.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PlatformsRowItem(
    private val onPlatformClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        HomePlatformsRow(onPlatformClick = onPlatformClick, modifier = Modifier.padding(top = 8.dp))
    }
}
