package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Answer to password and PIN login: the bearer token and the signed-in user.
 */
@Serializable
data class LoginResponse(
    val token: String,
    val user: UserDto,
)
