@file:JvmName("MovieKt")

package com.eltarex.stream.data.entities

import com.eltarex.stream.data.models.MoviesResponseItem

/**
 * Standard picks the 2:3 artwork and Long the 16:9 artwork. This chosen image is passed as the
 * fourth constructor argument.
 */
fun MoviesResponseItem.toMovie(thumbnailType: ThumbnailType = ThumbnailType.Standard): Movie {
    val image = when (thumbnailType) {
        ThumbnailType.Standard -> image_2_3
        ThumbnailType.Long -> image_16_9
    }
    // Only the first six fields come from the response; the rest keep their defaults
    return Movie(
        id,
        videoUri,
        subtitleUri,
        image,
        title,
        fullTitle,
    )
}
