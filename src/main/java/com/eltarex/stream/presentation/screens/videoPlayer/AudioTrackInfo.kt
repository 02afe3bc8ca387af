/*
 * Holds one audio track's group and track indices, language, labels and selection state.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal data class AudioTrackInfo(
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val channelLabel: String,
    val selected: Boolean,
)
