/*
 * lazy-list item that shows the section's banner image and call-to-action with 12 dp of top
 * padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.repositories.HomeSection

@Composable
internal fun LazyItemScope.HomeBannerItem(sec: HomeSection) {
    // bannerImage must be non-null here, otherwise this throws NullPointerException.
    HomeBanner(sec.bannerImage!!, sec.bannerCta, Modifier.padding(top = 12.dp))
}
