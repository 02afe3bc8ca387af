package com.eltarex.stream.data.profile

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runtime avatar image map (key → image URL), refreshed by [AvatarImageStore].
 */
object AvatarImages {
    /**
     * Stays empty until the first successful refresh. Readers must handle a missing key.
     */
    val urls = MutableStateFlow<Map<String, String>>(emptyMap())
}
