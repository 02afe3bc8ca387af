package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.models.MovieCastResponseItem
import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * The bundled sample cast list. Reads the asset movie_cast.json; an unreadable or undecodable file
 * gives an empty list.
 */
class MovieCastDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
) {
    fun getMovieCastList(): List<MovieCastResponseItem> =
        assetsReader.getJsonDataFromAsset("movie_cast.json")
            .mapCatching { Json.decodeFromString<List<MovieCastResponseItem>>(it) }
            .getOrDefault(emptyList())
}
