/*
 * Holds two string constants for the player screen: a log tag and a bundle key.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

object VideoPlayerScreen {
    const val TAG = "MugiPlayer"
    const val MovieIdBundleKey = "movieId"
}
