package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.models.MoviesResponseItem
import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * The bundled sample movie catalogue. Reads the asset movies.json; an unreadable or undecodable
 * file gives an empty list.
 */
class MovieDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
) {
    fun getMovieList(): List<MoviesResponseItem> =
        assetsReader.getJsonDataFromAsset("movies.json")
            .mapCatching { Json.decodeFromString<List<MoviesResponseItem>>(it) }
            .getOrDefault(emptyList())
}
