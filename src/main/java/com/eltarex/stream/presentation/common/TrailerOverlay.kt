package com.eltarex.stream.presentation.common

import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.ui.compose.PlayerSurface
import androidx.tv.material3.Text
import com.eltarex.stream.R

/**
 * Full-screen trailer over the details screen: resolves the YouTube URL to streams, plays them
 * (a separate audio stream merged with the video), and closes with Back or the ✕ button.
 */
@Composable
fun TrailerOverlay(
    youtubeUrl: String,
    title: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val closeFocusRequester = remember { FocusRequester() }
    // Null while resolving; failed once no source gave a stream.
    var stream by remember(youtubeUrl) { mutableStateOf<TrailerStreamResult?>(null) }
    var failed by remember(youtubeUrl) { mutableStateOf(false) }
    LaunchedEffect(youtubeUrl) {
        val resolved = resolveTrailerStream(context, youtubeUrl)
        if (resolved != null) stream = resolved else failed = true
    }

    // Back reaches the dialog's dismiss request.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            val resolved = stream
            when {
                resolved != null -> TrailerPlayer(resolved, Modifier.fillMaxSize())
                failed -> Text(
                    text = stringResource(R.string.movie_no_trailer),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                )
                else -> MugiSpinner(modifier = Modifier.align(Alignment.Center))
            }
            AnimatedVisibility(visible = true, modifier = Modifier.align(Alignment.TopCenter)) {
                with(TrailerHeaderContent(title, onDismiss, closeFocusRequester)) { Content() }
            }
        }
        // The close button takes focus, so OK on the remote closes the trailer too.
        LaunchedEffect(Unit) { runCatching { closeFocusRequester.requestFocus() } }
    }
}

@OptIn(UnstableApi::class)
@Composable
private fun TrailerPlayer(stream: TrailerStreamResult, modifier: Modifier) {
    val context = LocalContext.current
    val isMobile = isMobileDevice()
    val lifecycleOwner = LocalLifecycleOwner.current
    val player = remember(stream) {
        ExoPlayer.Builder(context).build().apply {
            val factory = DefaultMediaSourceFactory(context)
            val video = factory.createMediaSource(MediaItem.fromUri(stream.videoUrl))
            setMediaSource(
                stream.audioUrl?.let { MergingMediaSource(video, factory.createMediaSource(MediaItem.fromUri(it))) }
                    ?: video,
            )
            prepare()
        }
    }
    // Starts playback once ready (on TV at every ready state).
    DisposableEffect(player) {
        val listener = PlaybackStartListener(isMobile, player)
        player.addListener(listener)
        TrailerPlayerDisposable(player, listener)
    }
    // Pauses with the screen; the player is released when the trailer leaves.
    DisposableEffect(player) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                Lifecycle.Event.ON_RESUME -> player.play()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        TrailerLifecycleDisposable(lifecycleOwner, observer, player)
    }
    PlayerSurface(player = player, modifier = modifier)
}
