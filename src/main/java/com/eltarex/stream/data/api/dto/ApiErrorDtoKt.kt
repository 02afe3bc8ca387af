/*
 * Reads a failed HTTP response's error body as an ApiErrorDto, and tests for a 403 whose error is
 * subscription_required.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.json.Json
import retrofit2.HttpException

/** Matches JSON errors such as `subscription_required` (403). */
private val errorJson by lazy {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}

fun HttpException.toApiError(): ApiErrorDto? =
    try {
        response()?.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let {
            errorJson.decodeFromString(ApiErrorDto.serializer(), it)
        }
    } catch (_: Throwable) {
        null
    }

fun HttpException.isSubscriptionRequired(): Boolean {
    if (code() != 403) return false
    return toApiError()?.error == "subscription_required"
}
