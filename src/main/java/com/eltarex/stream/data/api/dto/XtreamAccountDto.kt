package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of player_api.php without an action: the panel account; auth is 1 when the credentials are
 * accepted.
 */
@Serializable
data class XtreamAccountDto(
    @SerialName("user_info") val userInfo: XtreamUserInfoDto? = null,
)

/**
 * Only auth is declared; other user_info keys are skipped by the shared Json. A missing auth reads
 * as 0.
 */
@Serializable
data class XtreamUserInfoDto(
    val auth: Int = 0,
)
