/*
 * Holds one cast member's id, character name, real name and avatar URL.
 */
package com.eltarex.stream.data.entities

import com.eltarex.stream.data.models.MovieCastResponseItem

data class MovieCast(
    val id: String,
    val characterName: String,
    val realName: String,
    val avatarUrl: String,
)

/**
 * Copies all four fields unchanged from the response item.
 */
fun MovieCastResponseItem.toMovieCast() = MovieCast(
    id = id,
    characterName = characterName,
    realName = realName,
    avatarUrl = avatarUrl,
)
