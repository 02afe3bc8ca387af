/*
 * Connects the video player screen to navigation. It tells the player whether the previous entry's
 * saved state marks an episode as picked. Going back raises a shared coming-back flag, and
 * choosing another video replaces the current player.
 */
package com.eltarex.stream.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.videoPlayer.EPISODE_PICKED
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenV2

class VideoPlayerDestination(
    private val navController: NavHostController,
    private val comingBackState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // The back handler is remembered with navController as its key, so the same lambda is kept
        // across recompositions.
        VideoPlayerScreenV2(
            onBackPressed = remember(navController) {
                {
                    // navigateUp returns false when there is nothing to pop, and in that case the
                    // flag stays unchanged.
                    if (navController.navigateUp()) {
                        comingBackState.value = true
                    }
                }
            },
            episodePicked = navController.previousBackStackEntry?.savedStateHandle?.get<Boolean>(EPISODE_PICKED) == true,
            onVideoSelected = { videoId: String ->
                navController.navigate(route = Screens.VideoPlayer.withArgs(videoId)) {
                    // The current player entry is popped before the new one is pushed, so Back
                    // from the new video skips the previous one.
                    popUpTo(route = Screens.VideoPlayer()) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
