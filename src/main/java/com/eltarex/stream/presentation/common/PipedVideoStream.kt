package com.eltarex.stream.presentation.common

/**
 * A video stream as a Piped instance lists it; [PipedQualityDescending] reads only its quality
 * label ("720p", "1080p60").
 */
data class PipedVideoStream(val quality: String)

/** The height a quality label names: "1080p60" gives 1080, "720p" 720; 0 when it names none. */
fun qualityToInt(quality: String): Int = quality.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
