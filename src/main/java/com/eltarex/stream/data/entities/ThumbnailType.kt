/*
 * Enumerates the two thumbnail variants, Standard and Long; their ordinals follow declaration
 * order.
 */
package com.eltarex.stream.data.entities

enum class ThumbnailType {
    Standard, Long
}
