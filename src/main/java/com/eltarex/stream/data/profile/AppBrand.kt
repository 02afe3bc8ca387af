package com.eltarex.stream.data.profile

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runtime brand art fetched from the backend by [AvatarImageStore].
 * `null` means not set.
 */
object AppBrand {
    /**
     * The refresh never stores a blank string here, so a non-null value is non-blank.
     */
    val splash = MutableStateFlow<String?>(null)
    val logo = MutableStateFlow<String?>(null)
}
