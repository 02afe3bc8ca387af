/*
 * Names one shared error code string, so callers compare against a single constant.
 */
package com.eltarex.stream.data.api.dto

object ApiErrorCodes {
    const val SUBSCRIPTION_REQUIRED: String = "subscription_required"
}
