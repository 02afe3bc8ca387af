/*
 * Builds one ExoPlayer for the calling composition and keeps it across recompositions. Media
 * requests go through an OkHttp client taken from the Hilt application graph, with a fixed user
 * agent and default headers. Decoding uses NextRenderersFactory with extension renderers enabled.
 * On low-RAM devices the player gets smaller buffers. An attached listener only logs errors, state
 * changes and audio tracks.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import dagger.hilt.android.EntryPointAccessors
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

/**
 * Every log call below uses this tag, so filtering on it shows the player setup, state changes,
 * errors and track dumps together.
 */
private const val TAG = "MugiPlayer"
private const val USER_AGENT = "Mozilla/5.0 (Linux; Android TV) EltarexStream/1.0 ExoPlayer"
private val DEFAULT_REQUEST_HEADERS = mapOf(
    "Referer" to "https://ddlstreamitaly.cc/"
)

@Composable
fun rememberPlayer(context: Context): ExoPlayer{

    // remember has no keys, so this block runs once per composition slot. A later call with a
    // different context still returns the first player.
    return remember{
        Log.i(TAG, "═══════ rememberPlayer() CALLED ═══════")
        val appContext = context.applicationContext
        // A composable cannot receive constructor injection, so the client is pulled through an
        // entry point on the application context.
        val okHttpClient = EntryPointAccessors.fromApplication(
            appContext,
            PlayerEntryPoint::class.java
        ).playerOkHttp()

        val okHttpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent(USER_AGENT)
            .setDefaultRequestProperties(DEFAULT_REQUEST_HEADERS)

        // DefaultDataSource reads file, asset and content URIs itself and hands http(s) URIs to
        // the OkHttp factory. This is why the user agent and headers apply only to network loads.
        val dataSourceFactory = DefaultDataSource.Factory(
            context,
            okHttpDataSourceFactory
        )

        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(dataSourceFactory)


        // With EXTENSION_RENDERER_MODE_ON, extension renderers are added after the platform ones.
        // Decoder fallback lets the player move on to the next decoder when one fails to
        // initialise.
        val renderersFactory = NextRenderersFactory(context)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()

        val isLowRamDevice = (context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager).isLowRamDevice

        // Passing false to setAudioAttributes turns off audio focus handling. Together with
        // setHandleAudioBecomingNoisy(false), the player neither pauses on focus loss nor when the
        // audio output becomes noisy.
        val playerBuilder = ExoPlayer.Builder(context)
            .setSeekForwardIncrementMs(10_000L)
            .setSeekBackIncrementMs(10_000L)
            .setMediaSourceFactory(mediaSourceFactory)
            .setRenderersFactory(renderersFactory)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setAudioAttributes(audioAttributes, false)
            .setHandleAudioBecomingNoisy(false)

        // Only low-RAM devices get a custom LoadControl; all others keep DefaultLoadControl
        // defaults. Here playback starts after 2.5 s is buffered, or 5 s after a rebuffer, and
        // buffering tops out at 30 s.
        if (isLowRamDevice) {
            playerBuilder.setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        /* minBufferMs = */ 15_000,
                        /* maxBufferMs = */ 30_000,
                        /* bufferForPlaybackMs = */ 2_500,
                        /* bufferForPlaybackAfterRebufferMs = */ 5_000,
                    )
                    .build()
            )
            Log.i(TAG, "low-RAM device → LoadControl ridotto (buffer 15s/30s) per ridurre la pressione di memoria nativa")
        }

        // playWhenReady is true, so playback begins as soon as media is prepared. No media item is
        // set here.
        val player = playerBuilder.build().apply {
            volume = 1f
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_OFF
        }

        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                Log.e(TAG, "Playback error: code=${error.errorCode} name=${error.errorCodeName} msg=${error.message}", error)
            }
            override fun onPlaybackStateChanged(playbackState: Int) {
                val s = when (playbackState) {
                    Player.STATE_IDLE -> "IDLE"
                    Player.STATE_BUFFERING -> "BUFFERING"
                    Player.STATE_READY -> "READY"
                    Player.STATE_ENDED -> "ENDED"
                    else -> "UNKNOWN($playbackState)"
                }
                Log.i(TAG, "Playback state: $s")
            }
            override fun onTracksChanged(tracks: Tracks) {
                // groupIdx counts only audio groups, not all groups. For example, one audio group
                // holding two formats logs count=1, then AUDIO[0][0] and AUDIO[0][1].
                val audioGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
                Log.i(TAG, "AUDIO tracks count=${audioGroups.size}, isSupported=${audioGroups.any { it.isSupported }}")
                audioGroups.forEachIndexed { groupIdx, group ->
                    for (i in 0 until group.length) {
                        val format = group.getTrackFormat(i)
                        Log.i(TAG, "AUDIO[$groupIdx][$i]: mime=${format.sampleMimeType} ch=${format.channelCount} " +
                            "sr=${format.sampleRate} lang=${format.language} " +
                            "supported=${group.isTrackSupported(i)} selected=${group.isTrackSelected(i)}")
                    }
                }
            }
        })
        // The lambda's last expression is the value that remember stores and returns.
        player
    }
}
