package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Body of POST api/auth/login: exactly one of name or email is set; the null one is left out.
 */
@Serializable
data class LoginRequest(
    val name: String? = null,
    val email: String? = null,
    val password: String,
)
