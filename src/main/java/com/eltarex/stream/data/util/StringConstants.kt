package com.eltarex.stream.data.util

/**
 * Texts built in code rather than taken from resources.
 */
object StringConstants {
    object Composable {
        object ContentDescription {
            fun moviePoster(movieName: String) = "Locandina di $movieName"
        }
    }
}
