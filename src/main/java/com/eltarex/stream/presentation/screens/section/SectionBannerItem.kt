/*
 * Renders a section's banner image and call to action through HomeBanner as a lazy-list item;
 * bannerImage must be non-null or the !! throws.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.screens.home.HomeBanner

class SectionBannerItem(private val section: HomeSection) {
    @Composable
    operator fun invoke(item: LazyItemScope) = HomeBanner(imageUrl = section.bannerImage!!, cta = section.bannerCta)
}
