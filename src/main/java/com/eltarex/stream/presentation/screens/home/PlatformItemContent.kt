/*
 * Draws the platform at one lazy-list index as a BrandCard with a click action that reports the
 * platform's slug.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

internal class PlatformItemContent(private val items: List<PlatformDto>, private val focusRestorerModifiers: FocusRequesterModifiers, private val onPlatformClick: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val p = items[i]
        // Only the first card gets the focus-restorer child modifier.
        val cardModifier = if (i == 0) focusRestorerModifiers.childModifier else Modifier
        // Remembered by callback and platform, so the action is recreated only when either
        // changes.
        val onClick = remember(onPlatformClick, p) { PlatformClickAction(onPlatformClick, p) }
        BrandCard(
            platform = p,
            modifier = cardModifier,
            onClick = onClick,
        )
    }
}
