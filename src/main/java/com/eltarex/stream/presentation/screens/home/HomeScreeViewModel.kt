package com.eltarex.stream.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.GenrePreference
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.preferences.WelcomePopupStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.LocalTime
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient

@HiltViewModel
class HomeScreeViewModel @Inject constructor(
    internal val repo: MovieRepository,
    internal val api: EltarexApi,
    internal val backendOkHttp: OkHttpClient,
    internal val xtream: XtreamDirectClient,
    private val selectedStore: SelectedProfileStore,
    private val profilesStore: UserProfilesStore,
    private val welcomePopupStore: WelcomePopupStore,
    internal val lineStore: SelectedIptvLineStore
) : ViewModel() {

    // Solo per UI welcomePopup: fuori dal ciclo refresh
    val shouldShowWelcomePopup: StateFlow<Boolean> =
        welcomePopupStore.isSeen.map { seen -> !seen }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Marking the popup as seen flips shouldShowWelcomePopup to false through the store's flow.
     */
    fun dismissWelcomePopup() {
        viewModelScope.launch { welcomePopupStore.markSeen() }
    }

    // Trigger di ricomposizione dello UI-state
    private val refreshTick = MutableStateFlow(System.currentTimeMillis())

    // UI State (aggregato). Ricompone ogni REFRESH_INTERVAL o su refreshNow().
    companion object { private const val REFRESH_INTERVAL_MS = 15_000L }

    // Cache in-memory degli ultimi dati caricati, usata come fallback
    @Volatile internal var lastFeatured: List<Movie> = emptyList()
    @Volatile internal var lastRecent: List<Movie> = emptyList()
    @Volatile internal var lastSections: List<HomeSection> = emptyList()

    // Set by the older home pipeline (EmitUiState.kt) when a source fails to load.
    internal val _connectionError = MutableStateFlow(false)

    /**
     * Starts as Loading. The pipeline is kept for 5 s after the last subscriber leaves, so a short
     * screen change does not restart it. Continue watching, favourites and reactions follow the
     * repository's own flows, so a Ready state is updated as soon as those caches change.
     */
    val uiState: StateFlow<HomeScreenUiState> =
        combine(
        refreshTick
            .flatMapLatest {
                flow {
                    if (lastFeatured.isEmpty() && lastRecent.isEmpty() && lastSections.isEmpty()) {
                        emit(HomeScreenUiState.Loading)
                    }
                    try {
                        // 1) PRELOAD immagini featured in IO (non committiamo alla UI finché non sono pronte)
                        val featuredPreload = withContext(Dispatchers.IO) {
                            repo.getFeatured(limit = 10).first()
                        }
                        withContext(Dispatchers.IO) {
                            repo.prefetchHomeImages(featuredPreload.map { it.id }, 6)
                            repo.prefetchRecommendations(featuredPreload.map { it.id }, 2, 8)
                        }

                        // 2) Dati featured + recent (IO)
                        val featured = withContext(Dispatchers.IO) {
                            // On timeout this yields an empty list rather than an error, and the
                            // cached-fallback logic above takes over.
                            withTimeoutOrNull(5000) {
                                repo.getFeatured(limit = 10).first()
                            } ?: emptyList()
                        }
                        // Recenti: i più nuovi per primi
                        val recent = withContext(Dispatchers.IO) {
                            withTimeoutOrNull(6000) {
                                repo.getMoviesNewFirst().first()
                            } ?: emptyList()
                        }

                        // 3) Sezioni + categorie (IO) — prendo UNA SOLA categoryMap qui e la riuso
                        val sections = withContext(Dispatchers.IO) {
                            withTimeoutOrNull(8000) {
                                repo.getHomeSections().first()
                            } ?: emptyList()
                        }

                        val categoryRows = withContext(Dispatchers.IO) {
                            repo.getCategoriesWithMovies(take = 200, perCategory = 50)
                        }
                        // If two category rows share a name, the later row wins in the map.
                        val categoryMap = categoryRows.toMap()

                        // 4) TMDB rows (IO)
                        val tmdbRows = withContext(Dispatchers.IO) {
                            repo.getTmdbCategoriesWithMovies(take = 20, perList = 20)
                        }

                        // 5) PERSONALIZZATI in base ai gusti del profilo (genre preferences dichiarate)
                        val personalized = withContext(Dispatchers.IO) { computePersonalized(categoryRows) }

                        // Fall back to the last non-empty list when this load came back empty,
                        // e.g. after a timeout. A refresh that returns nothing does not blank the
                        // row.
                        val cachedFeatured = (if (featured.isNotEmpty()) featured else lastFeatured)
                        val cachedRecent = (if (recent.isNotEmpty()) recent else lastRecent)
                        // The cache is updated only with non-empty results, so one empty response
                        // never wipes earlier data.
                        if (featured.isNotEmpty()) lastFeatured = featured
                        if (recent.isNotEmpty()) lastRecent = recent

                        emit(
                            HomeScreenUiState.Ready(
                                featuredMovieList = cachedFeatured,
                                continueWatching = emptyList(),
                                recentMovies = cachedRecent,
                                favourites = emptyList(),
                                sections = sections,
                                categoryRows = categoryMap.toList() + tmdbRows,     // ⬅️ riuso la stessa mappa
                                personalizedForYou = personalized
                            ).also {
                                // Unlike featured and recent, sections are cached even when the
                                // list is empty.
                                lastSections = sections
                            }
                        )
                    } catch (e: CancellationException) {
                        // Rethrow cancellation so that flatMapLatest can stop a load that a newer
                        // tick has replaced. The generic catch below would otherwise swallow it
                        // and emit the cached Ready state.
                        throw e
                    } catch (_: Exception) {
                        // Any failure in the steps above lands here. The state is built only from
                        // the in-memory cache, and each list is empty if nothing has loaded yet in
                        // this ViewModel.
                        val cachedFeatured = (if (lastFeatured.isNotEmpty()) lastFeatured else emptyList())
                        val cachedRecent = (if (lastRecent.isNotEmpty()) lastRecent else emptyList())
                        val cachedSections = (if (lastSections.isNotEmpty()) lastSections else emptyList())
                        emit(
                            HomeScreenUiState.Ready(
                                featuredMovieList = cachedFeatured,
                                continueWatching = emptyList(),
                                recentMovies = cachedRecent,
                                favourites = emptyList(),
                                categoryRows = emptyList(),
                                sections = cachedSections
                            )
                        )
                    }
                }
            },
            repo.getContinueWatching(),
            repo.getFavouriteMovies(),
            repo.getReactionMovies("hot"),
            repo.getReactionMovies("like"),
        ) { state, continueWatching, favourites, hot, liked ->
            if (state is HomeScreenUiState.Ready) {
                state.copy(continueWatching = continueWatching, favourites = favourites, hotMovies = hot, likeMovies = liked)
            } else state
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeScreenUiState.Loading)

    // ===================== IPTV LIVE =====================
    internal val _liveChannels = MutableStateFlow<List<LiveChannelDto>>(emptyList())
    val liveChannels: StateFlow<List<LiveChannelDto>> = _liveChannels.asStateFlow()

    // ===================== Top 10 =====================
    internal val _top10 = MutableStateFlow<List<Movie>>(emptyList())
    val top10: StateFlow<List<Movie>> = _top10.asStateFlow()

    init {
        // Warmup di cronologia, preferiti e reazioni, in parallelo
        viewModelScope.launch {
            // Failures are ignored, and the three warmups run independently of each other.
            runCatching { repo.refreshWatchHistory() }
        }
        viewModelScope.launch {
            runCatching { repo.refreshFavourites() }
        }
        viewModelScope.launch {
            runCatching { repo.refreshReactions() }
        }

        // Refresh periodico
        viewModelScope.launch {
            // Triggers a refresh every 15 s. The loop ends when viewModelScope is cancelled.
            while (isActive) {
                delay(REFRESH_INTERVAL_MS)
                refreshNow()
            }
        }

        // Carica canali LIVE iniziali
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Niente chiamate TMDB: solo Xtream
                val preferredIds = listOf(
                    "new_sky",
                    "sky_sport",
                    "sky_uno",
                    "fox",
                    "Rai1","Rai2","Rai3","Canale5","Italia1","Rete4","LaF","RaiSport"
                )

                // getLiveLines lists the channels of the last credentials the client was given, so
                // it gets this user's credentials for the selected IPTV line first.
                runCatching { xtream.categories(api.getMyIptvCreds(lineStore.get())) }
                // A failed line fetch is treated as no lines, so the channel list stays empty.
                val lines = withContext(Dispatchers.IO) { runCatching { xtream.getLiveLines() }.getOrDefault(emptyList()) }
                // The lines already belong to the selected IPTV line, so every line is a candidate.
                val candidateLines = lines

                val wantedSlugs = preferredIds.map { it.lowercase() }
                // A line qualifies if its lowercased name contains a lowercased preferred id, or
                // if its id equals one exactly, case-sensitive.
                val picked = candidateLines
                    .filter { l -> wantedSlugs.any { l.name.lowercase().contains(it) } || l.id in preferredIds }
                    .ifEmpty { candidateLines.take(6) }
                    .distinctBy { it.id }

                val items = picked.map { line ->
                    async(Dispatchers.IO) {
                        // Logo lookups run concurrently, one per channel. When the search returns
                        // null, the line's own icon is used.
                        val logo = repo.socialSearchChannelLogo(line.name)
                            ?: line.iconUrl

                        LiveChannelDto(
                            streamId = line.id.toLongOrNull() ?: 0L,
                            name = line.name,
                            streamUrl = line.url,
                            streamIcon = logo
                        )
                    }
                }.awaitAll()

                // The list is replaced in one step, after every logo lookup has finished.
                withContext(Dispatchers.Main) { _liveChannels.value = items }
            }
        }

        // Carica Top 10 (serie TV)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // If the flow throws, the Top 10 collection stops for the rest of this ViewModel's
                // life.
                runCatching {
                    repo.getActiveFeatured()
                        .flowOn(Dispatchers.IO)
                        .collect { top ->
                            // Top10: max 10 serie TV, nell'ordine fornito dal repo
                            val tv = top
                                .filter { it.isSeries }
                                .take(10)
                            // Each emission from getActiveFeatured replaces the list. Only
                            // series are kept, at most 10, in the repo's order.
                            _top10.value = tv
                        }
                }
            }
            // The world trending list then replaces the featured series, and is refreshed from then on.
            refreshTrendingLoop(viewModelScope)
        }
    }

    /** Personalizzato per l'utente attivo in base ai gusti dichiarati in onboarding. */
    internal suspend fun computePersonalized(
        categoryRows: List<Pair<String, List<Movie>>>
    ): List<Movie> {
        // With no selected profile, no stored profile, or no known genres, the personalized row is
        // empty.
        val profileId = selectedStore.getRawId() ?: return emptyList()
        val profile = profilesStore.findById(profileId) ?: return emptyList()
        if (profile.preferredGenres.isEmpty()) return emptyList()

        // Genre ids that byId does not recognise are dropped. If all are dropped, the result is
        // empty.
        val prefs = profile.preferredGenres.mapNotNull { GenrePreference.byId(it) }
        if (prefs.isEmpty()) return emptyList()

        // Pool candidati: tutti i film delle categorie già caricate, senza duplicati
        val pool = categoryRows.flatMap { it.second }.distinctBy { it.id }

        // Each genre gets 30 / count, but at least 4. With 3 genres that is 10 each. With 10
        // genres it is 3, raised to 4, so the list can exceed 30 before the final take(30).
        val perGenre = (30 / prefs.size).coerceAtLeast(4)
        val results = mutableListOf<Movie>()
        val seen = mutableSetOf<String>()
        for (pref in prefs) {
            val keywords = pref.matchKeywords.map { it.lowercase() }
            // 1) Cerca match per nome categoria
            val catMatches = categoryRows.filter { (name, _) ->
                val lc = name.lowercase()
                keywords.any { kw -> lc.contains(kw) }
            }.flatMap { it.second }
                .filter { m -> m.id !in seen }

            // 2) Poi: cerca match per nome film / description
            val plotMatches = pool.filter { m ->
                val haystack = (m.name + " " + m.description).lowercase()
                keywords.any { kw -> haystack.contains(kw) }
            }.filter { it.id !in seen }

            // Category-name matches come before plot matches. Together with `seen`, a film picked
            // for one genre is never repeated for a later genre.
            val chosen = (catMatches + plotMatches).distinctBy { it.id }.take(perGenre)
            chosen.forEach { seen += it.id }
            results += chosen
        }
        // Mescola con seed giornaliero per profilo: stesso ordine per tutta la giornata
        val dayLabel = LocalDate.now().toString()
        // The seed depends only on profile id and date, so the shuffle order stays the same across
        // refreshes within a day and changes the next day.
        val rng = Random((profileId + "_" + dayLabel).hashCode().toLong())

        // Adatta il mix forzando un bias per ora del giorno:
        //  - sera/notte (18-4): bias thriller/azione/horror
        //  - giorno (5-17): bias commedia/famiglia/animazione
        val hour = LocalTime.now().hour
        // Hours 18–23 and 0–4 count as evening. Hours 5–17 count as daytime.
        val biasKeywords: List<String> = when (hour) {
            in 18..23, in 0..4 -> listOf("thriller","horror","azione","noir","crime","action")
            else               -> listOf("commedia","famiglia","animazione","kids","family","comedy")
        }
        // sortedByDescending is stable. Films matching the bias move to the front, and each group
        // keeps its shuffled order.
        return results.shuffled(rng)
            .sortedByDescending { m -> biasKeywords.any { kw -> m.description.lowercase().contains(kw) || m.name.lowercase().contains(kw) } }
            .take(30)
    }

    // ===================== Refresh / Actions =====================
    fun refreshNow() {
        // Each step is wrapped on its own, so one failing step does not skip the rest. The tick is
        // bumped last, after the cache invalidation and refreshes, so the reload sees fresh data.
        viewModelScope.launch {
            // prefetch in background senza bloccare la UI
            runCatching {
                withContext(Dispatchers.IO) {
                    val featured = repo.getFeatured(limit = 10).first()
                    repo.prefetchHomeImages(featured.map { it.id }, 6)
                }
            }

            // invalida la cache della home
            runCatching { repo.invalidateHomeCache() }

            // aggiorna cronologia, preferiti e reazioni
            runCatching { repo.refreshWatchHistory() }
            runCatching { repo.refreshFavourites() }
            runCatching { repo.refreshReactions() }

            // forza UI state a ricomporsi
            refreshTick.value = System.currentTimeMillis()
        }
    }
}
