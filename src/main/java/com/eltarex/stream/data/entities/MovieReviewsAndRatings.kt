/*
 * Holds one reviewer's name, icon URI, review count and rating, all stored as preformatted
 * strings.
 */
package com.eltarex.stream.data.entities

data class MovieReviewsAndRatings(
    val reviewerName: String,
    val reviewerIconUri: String,
    val reviewCount: String,
    val reviewRating: String,
)
