package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель ответа для первого шага авторизации на ТВ.
 */
@Serializable
data class DeviceCodeResponse(
    val code: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("auth_url") val authUrl: String
)
