/*
 * lazy-list item that shows the platforms row with 8 dp of top padding and forwards the chosen
 * platform's string to onPlatformClick.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.HomePlatformsItem(onPlatformClick: (String) -> Unit) {
    HomePlatformsRow(
        onPlatformClick,
        Modifier.padding(top = 8.dp)
    )
}
