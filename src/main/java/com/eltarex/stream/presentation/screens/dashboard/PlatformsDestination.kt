/*
 * Shows the platforms screen as a navigation destination; tapping a platform navigates to a detail
 * route built from its slug.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.platforms.PlatformsScreen

internal class PlatformsDestination(
    private val controller: androidx.navigation.NavHostController,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PlatformsScreen(
            onPlatformClick = { slug ->
                controller.navigate(Screens.PlatformDetail.withArgs(slug))
            },
            onScroll = onTopBarVisibilityChange
        )
    }
}
