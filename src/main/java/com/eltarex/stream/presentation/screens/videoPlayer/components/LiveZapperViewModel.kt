/*
 * Backs a side rail of other live channels. The first load fetches IPTV credentials, then the
 * category list, then picks a starting category: the one holding the stream now playing, or else
 * the first. It then loads that category's channels. The credentials are stored once:
 * selectCategory and loadEpgFor return early without them, and streamUrlFor falls back on them.
 * Selection, channel lists and the loading flag are exposed as StateFlows, while now/next guide
 * entries go into a Compose snapshot map keyed by stream id. Failed network calls are swallowed
 * and become empty or missing data.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel của rail "Kênh khác".
 * Rail hiện dữ liệu (categories → kênh trong category → EPG now/next)
 * với creds đã có sẵn.
 */
class LiveZapperViewModel @Inject constructor(
    private val api: EltarexApi,
    private val xtream: XtreamDirectClient,
    private val lineStore: SelectedIptvLineStore,
) : ViewModel() {

    private val _categories = MutableStateFlow<List<LiveCategoryDto>>(emptyList())
    val categories: StateFlow<List<LiveCategoryDto>> = _categories.asStateFlow()

    private val _channels = MutableStateFlow<List<LiveChannelDto>>(emptyList())
    val channels: StateFlow<List<LiveChannelDto>> = _channels.asStateFlow()

    private val _selectedCategoryId = MutableStateFlow<String?>(null)
    val selectedCategoryId: StateFlow<String?> = _selectedCategoryId.asStateFlow()

    private val _loadingChannels = MutableStateFlow(false)
    val loadingChannels: StateFlow<Boolean> = _loadingChannels.asStateFlow()

    /** streamId -> chương trình now/next (nullable) */
    val epg: SnapshotStateMap<Long, ChannelEpg> = mutableStateMapOf()

    /**
     * Written inside a coroutine and read by later calls on the caller's thread, so volatile makes
     * the stored credentials visible there.
     */
    @Volatile
    private var creds: MyIptvCredsDto? = null
    /**
     * Set before the coroutine starts, so a repeat call returns at once even if the first load
     * failed; there is no retry.
     */
    private var loaded = false
    /**
     * Counts channel fetches so that only the most recent one may publish its result.
     */
    private var channelsRequest = 0

    /**
     * Load lần đầu (chỉ 1 lần): creds → categories → tự chọn category
     * của kênh đang xem (tìm channel theo streamId nếu có) hoặc fallback
     * category đầu.
     */
    fun load(currentStreamId: Long?) {
        if (loaded) return
        loaded = true
        viewModelScope.launch {
            // A thrown error, null credentials or a line without IPTV ends the load silently,
            // leaving the categories empty.
            val c = runCatching { api.getMyIptvCreds(lineStore.get()) }.getOrNull() ?: return@launch
            if (!c.hasIptv || c.username.isNullOrBlank()) return@launch
            creds = c
            val cats = runCatching { xtream.categories(c) }.getOrDefault(emptyList())
            _categories.value = cats
            // Example: if stream 42 belongs to category "7", category 7 is chosen. If the id is
            // null or not found, the first category is used. With no categories, nothing is
            // selected.
            val startCat = findCategoryOfChannel(c, cats, currentStreamId)
                ?: cats.firstOrNull()
            startCat?.let { selectCategory(it.categoryId) }
        }
    }

    private suspend fun findCategoryOfChannel(
        c: MyIptvCredsDto, cats: List<LiveCategoryDto>, streamId: Long?,
    ): LiveCategoryDto? {
        if (streamId == null) return null
        // get_live_streams không có param tìm theo id → quét toàn bộ để tìm
        // category_id của kênh đang phát.
        val all = runCatching { xtream.channels(c, null) }.getOrDefault(emptyList())
        val channel = all.firstOrNull { it.streamId == streamId } ?: return null
        return cats.firstOrNull { it.categoryId == channel.categoryId }
    }

    fun selectCategory(categoryId: String) {
        if (_selectedCategoryId.value == categoryId) return
        _selectedCategoryId.value = categoryId
        val c = creds ?: return
        _loadingChannels.value = true
        // Example: selecting A starts request 1, then selecting B starts request 2. When A's
        // response arrives, 1 != 2, so it is dropped and the loading flag stays true until B's
        // list lands.
        val request = ++channelsRequest
        _channels.value = emptyList()
        viewModelScope.launch {
            val list = runCatching { xtream.channels(c, categoryId) }.getOrDefault(emptyList())
            if (request != channelsRequest) return@launch
            _channels.value = list
            _loadingChannels.value = false
        }
    }

    /**
     * Fetch EPG (short, epg_listings) cho 1 streamId — idempotent (bỏ qua nếu
     * đã cache). Fetch một lần duy nhất, không theo thời gian thực.
     */
    fun loadEpgFor(streamId: Long) {
        if (epg.containsKey(streamId)) return
        val c = creds ?: return
        // The empty entry marks the fetch as in flight. If the fetch fails, the entry stays, so
        // that stream is not fetched again.
        epg[streamId] = ChannelEpg() // khóa chỗ, tránh fetch trùng
        viewModelScope.launch {
            val res = runCatching { xtream.shortEpg(c, streamId) }.getOrNull() ?: return@launch
            val now = System.currentTimeMillis()
            val listings = res.epgListings.mapNotNull { l ->
                val start = (l.startTimestamp?.toLongOrNull() ?: 0L) * 1000
                val stop = (l.stopTimestamp?.toLongOrNull() ?: 0L) * 1000
                val title = l.title.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                if (start <= 0L || stop <= 0L) null else EpgProgram(title, start, stop)
            }.sortedBy { it.startTs }
            // Since the listings are sorted by start, now is the first programme whose range
            // includes the current time at either end, and next is the earliest one starting
            // later.
            epg[streamId] = ChannelEpg(
                now = listings.firstOrNull { it.startTs <= now && now <= it.endTs },
                next = listings.firstOrNull { it.startTs > now },
            )
        }
    }

    /**
     * Prefers the channel's own URL. Otherwise it builds one from the credentials, giving null
     * while they are not yet loaded.
     */
    fun streamUrlFor(channel: LiveChannelDto): String? = channel.streamUrl ?: creds?.let {
        xtream.buildStreamUrl(it, channel.streamId)
    }
}
