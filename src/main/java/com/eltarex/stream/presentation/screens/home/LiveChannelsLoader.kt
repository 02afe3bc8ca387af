/*
 * Fetches the line's IPTV credentials, picks one channel category and publishes that category's
 * channels.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun HomeScreeViewModel.loadLiveChannels() {
    viewModelScope.launch {
        try {
            val dto = api.getMyIptvCreds(lineStore.get())
            // Without IPTV, or with no categories, _liveChannels keeps its current value.
            if (!dto.hasIptv) return@launch

            val cats = xtream.categories(dto)
            // Prefer a category whose name contains "SAT", otherwise the first one.
            val heroCat = cats.firstOrNull { it.categoryName?.contains("SAT", ignoreCase = true) == true }
                ?: cats.firstOrNull()
                ?: return@launch

            val chans = xtream.channels(dto, heroCat.categoryId)
            // This keeps the first 15 channels, or all of them if there are fewer. Any thrown
            // error is swallowed below.
            _liveChannels.value = chans.take(15)
        } catch (_: Throwable) {}
    }
}
