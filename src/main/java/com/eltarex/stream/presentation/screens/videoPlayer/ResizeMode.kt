/*
 * Enumerates three video resize modes, FIT, ZOOM and FILL, without any methods.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal enum class ResizeMode { FIT, ZOOM, FILL }
