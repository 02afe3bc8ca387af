package com.eltarex.stream.data.profile

import com.eltarex.stream.data.api.EltarexApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Refreshes the runtime avatar image map and the brand art from the backend.
 * The map is published via [AvatarImages], the brand art via [AppBrand].
 *
 * A failed avatar fetch leaves the current map untouched.
 */
@Singleton
class AvatarImageStore @Inject constructor(
    private val api: EltarexApi,
) {
    /**
     * The fetches run one after the other. A successful avatar fetch replaces the whole map rather
     * than merging into it.
     */
    suspend fun refresh() {
        // Fetch both independently so one failing doesn't block the other; a
        // failed result leaves the current value untouched.
        runCatching { api.getSystemAvatars().avatars }.getOrNull()
            ?.let { AvatarImages.urls.value = it }
        // Splash and logo are always written together from one response. If the brand fetch fails,
        // both keep their previous values.
        runCatching { api.getAppBrand() }.getOrNull()?.let { brand ->
            // null/blank → clear the override.
            AppBrand.splash.value = brand.splash?.takeIf { it.isNotBlank() }
            AppBrand.logo.value = brand.logo?.takeIf { it.isNotBlank() }
        }
    }
}
