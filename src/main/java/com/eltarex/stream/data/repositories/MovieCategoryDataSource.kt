package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.models.MovieCategoriesResponseItem
import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * The bundled sample movie categories. Reads the asset movie_categories.json; an unreadable or
 * undecodable file gives an empty list.
 */
class MovieCategoryDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
) {
    fun getMovieCategoryList(): List<MovieCategoriesResponseItem> =
        assetsReader.getJsonDataFromAsset("movie_categories.json")
            .mapCatching { Json.decodeFromString<List<MovieCategoriesResponseItem>>(it) }
            .getOrDefault(emptyList())
}
