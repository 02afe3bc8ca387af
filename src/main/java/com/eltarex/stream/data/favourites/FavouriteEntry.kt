/*
 * Serializable record of one saved favourite title, flagging whether it is a series.
 */
package com.eltarex.stream.data.favourites

import kotlinx.serialization.Serializable

/**
 * When savedAt is absent, it takes the clock time at construction or decoding.
 */
@Serializable
data class FavouriteEntry(
    val id: String,
    val name: String,
    val posterUri: String,
    val backdropUri: String,
    val description: String,
    val savedAt: Long = System.currentTimeMillis(),
    val isSeries: Boolean = false
)
