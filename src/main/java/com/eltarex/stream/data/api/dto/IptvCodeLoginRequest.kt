/*
 * Serializable payload holding one code string, encoded as a single-field object.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IptvCodeLoginRequest(val code: String)
