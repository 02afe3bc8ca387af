package com.eltarex.stream.presentation.screens.videoPlayer

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.watchnext.WatchNextRepository
import okhttp3.OkHttpClient

/**
 * `Player.Listener` del player V2.
 *
 * Gestisce:
 *  - **Buffering / error** > overlay UX + auto-fallback formato live.
 *  - **STATE_ENDED su live (EOS)** > reload immediato (NON è una fine contenuto).
 *  - **STATE_READY** > reset stati errore + counter retry.
 *  - **`STATE_ENDED` su VOD** > rimuove dal "Continua a guardare".
 *  - **onTracksChanged** > popola lista audio tracks.
 *  - **onCues** > aggiorna `currentCues` per overlay sottotitoli.
 *  - **onVideoSizeChanged** > aspect ratio reale del video (PAR incluso).
 */
@androidx.annotation.OptIn(UnstableApi::class)
internal class PlayerV2Listener(
    private val movie: MovieDetails,
    private val watchNextRepo: WatchNextRepository,
    private val isBuffering: MutableState<Boolean>,
    private val playerError: MutableState<String?>,
    private val playbackEnded: MutableState<Boolean>,
    private val liveConnRetries: MutableIntState,
    private val liveReconnecting: MutableState<Boolean>,
    private val currentVideoUri: MutableState<String>,
    private val lastLiveReloadAt: MutableLongState,
    private val player: ExoPlayer,
    private val playerHttp: OkHttpClient,
    private val liveFmtFallbackTried: MutableState<Boolean>,
    private val currentEpisodeIndex: MutableIntState,
    // Stringhe i18n (catturate in composizione).
    private val msgStreamDefaultError: String,
    private val msgStereo: String,
    private val msgMono: String,
    // State V2 esposti all'orchestratore per UI.
    private val audioTracks: MutableState<List<AudioTrackInfo>>,
    private val currentAudioTrackIdx: MutableIntState,
    private val currentCues: MutableState<List<Cue>>,
    private val videoAspectRatio: MutableState<Float>,
) : Player.Listener {
    /**
     * Runs on every state transition, so buffering is cleared by READY, ENDED and IDLE alike, not
     * only by READY.
     */
    override fun onPlaybackStateChanged(state: Int) {
        isBuffering.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY) {
            playerError.value = null
            playbackEnded.value = false
            // Reset counter retry: la riproduzione è partita, eventuali problemi
            // successivi (es. buffering dopo ore) ripartono da zero.
            liveConnRetries.intValue = 0
            liveReconnecting.value = false
        }
        if (state == Player.STATE_ENDED) {
            // A live stream is recognised only by "/live/" in the current URI; every other URI
            // takes the VOD branch below.
            val isLive = currentVideoUri.value.contains("/live/")
            if (isLive) {
                // Su una live FINITA il canale non ha davvero "finito": lo stream
                // è caduto. Reload immediato (dentro il budget) per riagganciarsi.
                Log.w("PlayerV2-Reload", "STATE_ENDED su live (EOS) → reload immediato")
                // The shared helper and its state decide the budget; when it refuses, the format
                // swap below is the last attempt before giving up.
                val reloaded = reloadLiveConnection(
                    liveConnRetries, lastLiveReloadAt, currentVideoUri,
                    liveReconnecting, isBuffering, playerError,
                    player = player,
                    playerHttp = playerHttp,
                    liveFmtFallbackTried = liveFmtFallbackTried,
                    reason = "STATE_ENDED live (EOS)"
                )
                if (!reloaded) {
                    // Budget di riconnessione esaurito sullo stesso formato ma lo
                    // stream resta morto > swap formato ts↔m3u8, poi messaggio.
                    flipLiveFormat(
                        currentVideoUri, liveFmtFallbackTried, liveConnRetries,
                        liveReconnecting, isBuffering, playerError,
                        lastLiveReloadAt, player = player, playerHttp = playerHttp,
                        reason = "STATE_ENDED live: budget conn esaurito"
                    )
                }
            } else {
                // VOD/serie completato: rimuovi dal "Continua a guardare".
                val progressEntry = if (movie.episodes.size > 1) {
                    movie.copy(id = progressKey(movie, currentEpisodeIndex))
                } else movie
                watchNextRepo.remove(progressEntry.id)
                // Set after the removal so the UI sees the ended state only once the entry is
                // gone.
                playbackEnded.value = true
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e(
            "PlayerV2-Error",
            "code=${error.errorCode} name=${error.errorCodeName} msg=${error.message} uri=${currentVideoUri.value}",
            error
        )
        // STREAM LIVE NON BLOCCANTE: invece dell'overlay d'errore proviamo
        // riconnessioni automatiche sugli errori di rete/IO. Solo gli errori
        // di parsing (formato non supportato o malformato) saltano le
        // riconnessioni.
        if (currentVideoUri.value.contains("/live/")) {
            // Parsing failures mean the bytes arrived but could not be read, so reconnecting to
            // the same URL would repeat the failure.
            val nonRecoverable = when (error.errorCode) {
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> true
                else -> false
            }
            if (!nonRecoverable) {
                val reloaded = reloadLiveConnection(
                    liveConnRetries, lastLiveReloadAt, currentVideoUri,
                    liveReconnecting, isBuffering, playerError,
                    player = player,
                    playerHttp = playerHttp,
                    liveFmtFallbackTried = liveFmtFallbackTried,
                    reason = "live conn error (${error.errorCodeName})"
                )
                // Returning here keeps playerError unset, so no error overlay covers the reconnect
                // attempt.
                if (reloaded) return // niente overlay d'errore: riconnessione in corso
                // Budget di riconnessione ESAURITO mentre il player è inceppato:
                // probabile formato errato (ts↔m3u8) > prova l'altro prima del
                // messaggio.
                val flipped = flipLiveFormat(
                    currentVideoUri, liveFmtFallbackTried, liveConnRetries,
                    liveReconnecting, isBuffering, playerError,
                    lastLiveReloadAt, player = player, playerHttp = playerHttp,
                    reason = "conn error budget esaurito (${error.errorCodeName})"
                )
                // A format swap already started a new load, so no error overlay is shown.
                if (flipped) return
            }
            // Errore di FORMATO/parsing (stream vivo ma non leggibile): tentiamo
            // prima lo swap ts↔m3u8, poi il messaggio d'errore.
            val parsingErr = when (error.errorCode) {
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> true
                else -> false
            }
            // flipLiveFormat is called only for parsing errors, because && short-circuits. A false
            // result falls through to the fatal overlay.
            if (parsingErr && flipLiveFormat(
                    currentVideoUri, liveFmtFallbackTried, liveConnRetries,
                    liveReconnecting, isBuffering, playerError,
                    lastLiveReloadAt, player = player, playerHttp = playerHttp,
                    reason = "formato non letto (${error.errorCodeName})"
                )) return
        }
        // Errore fatale: overlay completo + reconnect azzerati
        isBuffering.value = false
        liveReconnecting.value = false
        // The message is cut to 140 characters to keep the overlay short. A null message falls
        // back to the localised default.
        playerError.value = "${error.errorCodeName} · ${error.message?.take(140) ?: msgStreamDefaultError}"
    }

    override fun onTracksChanged(tracks: Tracks) {
        val audios = mutableListOf<AudioTrackInfo>()
        tracks.groups.forEachIndexed { groupIdx, group ->
            if (group.type != C.TRACK_TYPE_AUDIO) return@forEachIndexed
            for (i in 0 until group.length) {
                val fmt = group.getTrackFormat(i)
                // An empty or "und" language becomes "auto", so every entry has a non-empty code
                // for the display name lookup.
                val codec = fmt.language?.takeIf { it.isNotBlank() && it != "und" } ?: "auto"
                val display = fmt.label?.takeIf { it.isNotBlank() } ?: languageDisplayName(codec)
                // Six and eight channels are both shown as "5.1". Other channel counts give an
                // empty label.
                val channels = when (fmt.channelCount) {
                    1 -> msgMono
                    2 -> msgStereo
                    6 -> "5.1"
                    8 -> "5.1"
                    else -> ""
                }
                // The group index and the track index are kept together so that a later selection
                // can address this exact track.
                audios.add(AudioTrackInfo(groupIdx, i, codec, display, channels, group.isTrackSelected(i)))
            }
        }
        audioTracks.value = audios
        // If no track is selected, this falls back to 0 instead of -1, so UI indexing stays in
        // range. An empty list also gives 0.
        currentAudioTrackIdx.intValue = audios.indexOfFirst { it.selected }.coerceAtLeast(0)
        Log.d("PlayerV2-Audio", "onTracksChanged: ${audios.size} audio tracks (current=${currentAudioTrackIdx.intValue})")
    }

    override fun onCues(cueGroup: CueGroup) {
        // Always assigned, even when empty, so an empty group clears subtitles from the screen.
        currentCues.value = cueGroup.cues
        if (cueGroup.cues.isNotEmpty()) {
            // Diagnostica: numero di cue e loro timestamp di presentazione.
            Log.d(
                "PlayerV2-Subs",
                "onCues ${cueGroup.cues.size} cues at ${cueGroup.presentationTimeUs / 1000}ms"
            )
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Zero sizes are reported before the first frame is known. They are skipped to avoid
        // dividing by zero and to keep the last valid aspect.
        if (videoSize.width > 0 && videoSize.height > 0) {
            // Aspect di visualizzazione: W/H moltiplicato per pixelWidthHeightRatio,
            // così gli stream anamorfici mostrano le proporzioni corrette.
            val par = if (videoSize.pixelWidthHeightRatio > 0f) videoSize.pixelWidthHeightRatio else 1f
            val aspect = (videoSize.width.toFloat() / videoSize.height) * par
            videoAspectRatio.value = aspect
            Log.d("PlayerV2-VideoSize", "videoSize=${videoSize.width}x${videoSize.height} par=${videoSize.pixelWidthHeightRatio} → aspect=$aspect")
        }
    }
}
