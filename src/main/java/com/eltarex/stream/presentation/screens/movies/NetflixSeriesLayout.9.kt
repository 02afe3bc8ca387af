package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import com.eltarex.stream.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readRowFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeRowFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readToggleFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeToggleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// A click while the flag is set only clears the flag instead of running the action.
private fun onToggleClick(
    onToggle: () -> Unit,
    justClosed: MutableState<Boolean>
) {
    if (readToggleFlag(justClosed)) {
        writeToggleFlag(justClosed, false)
        return
    }
    onToggle()
}

private fun onToggleOpen(
    requestFocus: () -> Unit,
    justClosed: MutableState<Boolean>
) {
    // The flag is set before focus is requested, so the next click reaching onToggleClick after
    // opening is swallowed and only clears the flag.
    writeToggleFlag(justClosed, true)
    requestFocus()
}

private fun onFocusChanged(
    focusState: FocusState,
    scope: CoroutineScope,
    bringRequester: BringIntoViewRequester,
    isFocused: MutableState<Boolean>
) {
    val fs = focusState
    writeRowFlag(isFocused, fs.isFocused)
    if (fs.isFocused) {
        // bringIntoView suspends, so it is launched in the given scope, and only on gaining focus,
        // never on losing it.
        scope.launch {
            bringRequester.bringIntoView()
        }
    }
}

@Composable
private fun translateTmdbStatus(status: String): String {
    // Matching ignores case and surrounding spaces, so " Ended " maps to the ended string. Both
    // "canceled" and "cancelled" share one resource.
    val canonical = status.trim().lowercase()
    // An unrecognised status is returned exactly as passed in, without trimming or lowercasing.
    return when (canonical) {
        "ended" -> stringResource(R.string.movie_status_ended)
        "canceled", "cancelled" -> stringResource(R.string.movie_status_canceled)
        "returning series" -> stringResource(R.string.movie_status_returning)
        "released" -> stringResource(R.string.movie_status_released)
        "rumored" -> stringResource(R.string.movie_status_rumored)
        "planned" -> stringResource(R.string.movie_status_planned)
        "in production" -> stringResource(R.string.movie_status_in_production)
        "post production" -> stringResource(R.string.movie_status_post_production)
        "pilot" -> stringResource(R.string.movie_status_pilot)
        else -> status
    }
}

@Composable
private fun translateLang(lang: String): String {
    // Normalised as for statuses, so " EN" matches "en".
    val canonical = lang.trim().lowercase()
    // An unknown code falls back to the raw input uppercased, so "el" shows as "EL".
    return when (canonical) {
        "en" -> stringResource(R.string.lang_en)
        "es" -> stringResource(R.string.lang_es)
        "fr" -> stringResource(R.string.lang_fr)
        "de" -> stringResource(R.string.lang_de)
        "it" -> stringResource(R.string.lang_it)
        "pt" -> stringResource(R.string.lang_pt)
        "ru" -> stringResource(R.string.lang_ru)
        "ja" -> stringResource(R.string.lang_ja)
        "ko" -> stringResource(R.string.lang_ko)
        "zh" -> stringResource(R.string.lang_zh)
        "nl" -> stringResource(R.string.lang_nl)
        "sv" -> stringResource(R.string.lang_sv)
        "no" -> stringResource(R.string.lang_no)
        "da" -> stringResource(R.string.lang_da)
        "fi" -> stringResource(R.string.lang_fi)
        "pl" -> stringResource(R.string.lang_pl)
        "tr" -> stringResource(R.string.lang_tr)
        "ar" -> stringResource(R.string.lang_ar)
        "hi" -> stringResource(R.string.lang_hi)
        else -> lang.uppercase()
    }
}
