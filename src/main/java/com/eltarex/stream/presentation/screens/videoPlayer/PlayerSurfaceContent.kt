package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_SURFACE_VIEW

/**
 * Content del `PlayerSurface` con `resizeMode` 3-state.
 *
 * Modalità:
 * - [ResizeMode.FIT]: aspect del video preservato.
 * - [ResizeMode.FILL]: `Modifier.fillMaxSize()`, riempie tutto il box del parent.
 * - [ResizeMode.ZOOM]: scala aspect-aware. Se video aspect ≥ box aspect
 *   ("più largo in proporzione") requiredHeight=box.height e requiredWidth
 *   calcolata dall'aspect → il video eccede ai lati. Altrimenti
 *   requiredWidth=box.width + height corrispondente → il video eccede
 *   sopra/sotto. In entrambi i casi il box è coperto interamente.
 */
internal class PlayerSurfaceContent(
    private val player: ExoPlayer,
    private val videoAspectRatio: MutableState<Float>,
    private val resizeMode: MutableState<ResizeMode>
) {
    @Composable
    operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        // With zero height the video aspect is used instead, which avoids an Infinity box aspect;
        // ZOOM then takes its first branch.
        val boxAspect = if (boxWithConstraints.maxHeight > 0.dp) boxWithConstraints.maxWidth / boxWithConstraints.maxHeight else videoAspectRatio.value

        val videoModifier = when (resizeMode.value) {
            // aspectRatio requires a positive value; videoAspectRatio is only updated with
            // positive results from onVideoSizeChanged.
            ResizeMode.FIT -> Modifier.aspectRatio(videoAspectRatio.value)
            ResizeMode.FILL -> Modifier.fillMaxSize()
            // Example: with a 16:9 video in a 4:3 box, the height fills the box and the width
            // becomes 1.78×h, so the sides are cropped.
            ResizeMode.ZOOM -> if (videoAspectRatio.value >= boxAspect) {
                // required sizes ignore the parent constraints on purpose, so the surface can
                // overflow the box and be cropped.
                Modifier
                    .requiredHeight(boxWithConstraints.maxHeight)
                    .requiredWidth(boxWithConstraints.maxHeight * videoAspectRatio.value)
            } else {
                Modifier
                    .requiredWidth(boxWithConstraints.maxWidth)
                    .requiredHeight(boxWithConstraints.maxWidth / videoAspectRatio.value)
            }
        }

        // SurfaceView is used here; the resize modifier applies to its layout bounds.
        PlayerSurface(
            player = player,
            surfaceType = SURFACE_TYPE_SURFACE_VIEW,
            modifier = videoModifier
        )
    }
}
