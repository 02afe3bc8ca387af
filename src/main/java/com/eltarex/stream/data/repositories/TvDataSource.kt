package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.models.MoviesResponseItem
import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * The bundled sample TV show catalogue. Reads the asset tv_shows.json; an unreadable or undecodable
 * file gives an empty list.
 */
class TvDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
) {
    fun getTvShowList(): List<MoviesResponseItem> =
        assetsReader.getJsonDataFromAsset("tv_shows.json")
            .mapCatching { Json.decodeFromString<List<MoviesResponseItem>>(it) }
            .getOrDefault(emptyList())
}
