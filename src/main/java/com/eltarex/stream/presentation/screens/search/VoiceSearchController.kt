/*
 * Wraps Android's SpeechRecognizer in a Compose controller that exposes one voice state plus start
 * and stop actions. Start checks that recognition is available, creates the recognizer on first
 * use and reuses it, and begins listening with partial results. The listener then moves the state
 * through Listening and PartialResult to one of two ends: Idle with the transcript handed to the
 * callback, or Error. A launched effect keyed on the state shows each Error as a toast and returns
 * to Idle. The recognizer lives until the controller leaves composition, when it is destroyed.
 */
package com.eltarex.stream.presentation.screens.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.eltarex.stream.R

/** State of voice search: idle, listening, an interim transcript, or a failure to show. */
sealed interface VoiceSearchState {
    data object Idle : VoiceSearchState
    data object Listening : VoiceSearchState
    /**
     * Set only for non-blank partial transcripts.
     */
    data class PartialResult(val text: String) : VoiceSearchState
    /**
     * The message is already a resolved string, ready for the toast.
     */
    data class Error(val message: String) : VoiceSearchState
}

/**
 * Voice search over Android's [SpeechRecognizer]. Returns the state, a start action and a stop
 * action; the final transcript goes to [onResult]. The caller holds the RECORD_AUDIO permission
 * before calling start.
 */
@Composable
fun rememberVoiceSearchController(
    onResult: (String) -> Unit,
): Triple<MutableState<VoiceSearchState>, () -> Unit, () -> Unit> {
    val context = LocalContext.current
    val voiceState = remember { mutableStateOf<VoiceSearchState>(VoiceSearchState.Idle) }
    // The listener is built once per context, so it reads the callback through this wrapper. That
    // way it reaches the onResult of the latest composition instead of the first.
    val currentOnResult by rememberUpdatedState(onResult)
    // Held so that every start reuses one recognizer and the dispose below can release it.
    val recognizer = remember { mutableStateOf<SpeechRecognizer?>(null) }

    // Keyed on Unit, so disposal runs only when the controller leaves composition. Stop merely
    // cancels; destroy happens only here.
    DisposableEffect(Unit) {
        onDispose {
            recognizer.value?.destroy()
            recognizer.value = null
        }
    }
    // Restarts on every state change. When the new state is Error it toasts and writes Idle, which
    // restarts the effect once more with nothing to do.
    LaunchedEffect(voiceState.value) { voiceSearchEffect(voiceState, context) }

    // Listener, start and stop are rebuilt only when the context changes; the returned state
    // object stays the same across recompositions.
    return remember(context) {
        val listener = object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                voiceState.value = VoiceSearchState.Listening
            }

            // Required members of RecognitionListener that this controller does not use.
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onEvent(eventType: Int, params: Bundle?) {}

            // Arrives only because the intent below asks for partial results. Blank ones are
            // skipped, so the last non-blank text stays on screen.
            override fun onPartialResults(partialResults: Bundle?) {
                val text = partialResults.firstTranscript()
                if (!text.isNullOrBlank()) voiceState.value = VoiceSearchState.PartialResult(text)
            }

            override fun onResults(results: Bundle?) {
                val text = results.firstTranscript()
                // A final result with no usable text counts as an error rather than an empty
                // query.
                if (text.isNullOrBlank()) {
                    voiceState.value = VoiceSearchState.Error(context.getString(R.string.voice_err_no_match))
                } else {
                    // The state goes back to Idle before the callback runs, so voice search is
                    // already idle when the caller handles the transcript.
                    voiceState.value = VoiceSearchState.Idle
                    currentOnResult(text)
                }
            }

            override fun onError(error: Int) {
                voiceState.value = VoiceSearchState.Error(context.getString(voiceErrorMessage(error)))
            }
        }
        val start: () -> Unit = start@{
            // Checked before any recognizer is created. When recognition is unavailable, start
            // ends with an Error and nothing else changes.
            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                voiceState.value = VoiceSearchState.Error(context.getString(R.string.voice_unavailable))
                return@start
            }
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            // Creating the recognizer or starting to listen may throw. Either case becomes the
            // microphone start error instead of leaving the state as it was.
            try {
                val sr = recognizer.value
                    ?: SpeechRecognizer.createSpeechRecognizer(context).also { recognizer.value = it }
                // Set on every start, so a recognizer kept from an earlier context gets the
                // current listener.
                sr.setRecognitionListener(listener)
                sr.startListening(intent)
                voiceState.value = VoiceSearchState.Listening
            } catch (e: Exception) {
                voiceState.value = VoiceSearchState.Error(context.getString(R.string.voice_err_start_mic))
            }
        }
        // Cancels the current session but keeps the recognizer for the next start. The state goes
        // to Idle and onResult is not called.
        val stop: () -> Unit = {
            recognizer.value?.cancel()
            voiceState.value = VoiceSearchState.Idle
        }
        Triple(voiceState, start, stop)
    }
}

/** Shows a failed recognition as a toast, then returns the voice state to Idle. */
internal fun voiceSearchEffect(
    voiceState: MutableState<VoiceSearchState>,
    appContext: Context,
) {
    // Only Error is acted on; any other state is left as it is.
    val s = voiceState.value
    if (s is VoiceSearchState.Error) {
        Toast.makeText(appContext, s.message, Toast.LENGTH_SHORT).show()
        voiceState.value = VoiceSearchState.Idle
    }
}

/**
 * Null when the bundle or its result list is missing, or the list is empty; otherwise the first
 * transcript in the list.
 */
private fun Bundle?.firstTranscript(): String? =
    this?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

/**
 * Maps a recognizer error code to a string resource, and unknown codes to the generic one. A
 * no-match error uses a different resource from the blank final result handled in onResults.
 */
private fun voiceErrorMessage(error: Int): Int = when (error) {
    SpeechRecognizer.ERROR_AUDIO -> R.string.voice_err_audio
    SpeechRecognizer.ERROR_CLIENT -> R.string.voice_err_client
    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> R.string.voice_permission_needed
    SpeechRecognizer.ERROR_NETWORK -> R.string.voice_err_network
    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> R.string.voice_err_network_timeout
    SpeechRecognizer.ERROR_NO_MATCH -> R.string.voice_err_no_match_dot
    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> R.string.voice_err_recognizer_busy
    SpeechRecognizer.ERROR_SERVER -> R.string.voice_err_server
    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> R.string.voice_err_no_speech
    else -> R.string.voice_err_generic
}
