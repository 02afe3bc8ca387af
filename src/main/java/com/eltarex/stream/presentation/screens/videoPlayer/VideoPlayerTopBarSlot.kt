/*
 * Connects the player top bar to shared state: it reads the title, the current episode label and
 * the aspect label, and its two handlers set the subtitle-menu flag or cycle the aspect mode, each
 * then re-showing the controls.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerState
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerTopBar

/**
 * Top playback bar: title, current episode label, back action, subtitle menu and
 * aspect-mode switching.
 */
internal class VideoPlayerTopBarSlot(
    private val movieDetails: MovieDetails,
    private val exoPlayer: ExoPlayer,
    private val onBackPressed: () -> Unit,
    private val videoPlayerState: VideoPlayerState,
    private val context: Context,
    private val aspectLabelTpl: String,
    private val showSubtitleMenu: MutableState<Boolean>,
    private val aspectMode: MutableState<AspectMode>,
) {
    @Composable
    operator fun invoke() {
        // The episode label is looked up by the player's current item index; getOrNull gives null
        // when that index is past the list, e.g. index 3 with three episodes.
        VideoPlayerTopBar(
            movieDetails.name,
            movieDetails.episodes.getOrNull(exoPlayer.currentMediaItemIndex)?.label,
            onBackPressed,
            {
                showSubtitleMenu.value = true
                // Re-shows the controls after the tap, passing whether playback is running.
                videoPlayerState.showControls(exoPlayer.isPlaying)
            },
            {
                // The mode is advanced first so the toast and label below read the new value.
                aspectMode.value = aspectMode.value.next()
                // The template is filled with the new mode's label; one needing more than one
                // argument would throw here.
                val message: String = String.format(aspectLabelTpl, aspectMode.value.label)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                videoPlayerState.showControls(exoPlayer.isPlaying)
            },
            aspectMode.value.label,
        )
    }
}
