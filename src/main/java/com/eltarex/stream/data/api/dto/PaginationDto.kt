package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page metadata of paged lists; absent values decode as zero.
 */
@Serializable
data class PaginationDto(
    @SerialName("current_page") val currentPage: Int = 0,
    @SerialName("last_page") val lastPage: Int = 0,
    @SerialName("per_page") val perPage: Int = 0,
    val total: Int = 0,
)
