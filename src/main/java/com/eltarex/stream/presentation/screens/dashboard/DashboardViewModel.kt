package com.eltarex.stream.presentation.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.CategoryDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val profileStore: SelectedProfileStore,
    private val profilesListStore: UserProfilesStore,
    private val authEventBus: AuthEventBus,
    private val navFlags: NavFlags,
    private val lineStore: SelectedIptvLineStore,
    private val dnsPrefs: DnsPreferenceStore,
) : ViewModel() {

    /**
     * Stato VPN derivato dalla preferenza DNS: ON = qualsiasi DNS diverso da
     * quello di sistema, OFF = DNS di sistema. Default ON.
     */
    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Full UserProfile of the currently-selected profile. Null until the
     * list is fetched AND the user picked one.
     */
    val selectedUserProfile: StateFlow<UserProfile?> = combine(
        profileStore.rawId,
        profilesListStore.profiles,
    ) { selectedId, profiles ->
        if (selectedId == null) null
        else profiles.firstOrNull { it.id == selectedId }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * EltarexProfile derived from selectedUserProfile, falling back to the
     * stored profile when no avatar character is available.
     */
    val selectedProfile: StateFlow<EltarexProfile?> =
        combine(selectedUserProfile, kotlinx.coroutines.flow.flowOf(Unit)) { up, _ ->
            up?.avatarCharacter ?: profileStore.get()
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * The flow emits once; after a failure the list stays empty for the life of this view model,
     * with no retry.
     */
    val categories: StateFlow<List<CategoryDto>> = kotlinx.coroutines.flow.flow {
        runCatching { api.getCategories().data }
            .onSuccess { emit(it) }
            .onFailure { emit(emptyList()) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /** Full user info pulled from the API. */
    private val _currentUser = MutableStateFlow<UserDto?>(null)
    val currentUser: StateFlow<UserDto?> = _currentUser.asStateFlow()

    /**
     * Null means the check is still pending; any failure of the lookup yields false, never null.
     */
    private val _hasIptv = MutableStateFlow<Boolean?>(null)
    val hasIptv: StateFlow<Boolean?> = _hasIptv.asStateFlow()

    /**
     * true se l'utente ha accesso SOLO all'IPTV.
     */
    val isIptvOnly: StateFlow<Boolean> = tokenStore.isIptvOnlyFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Two independent launches: the user info and the IPTV check run in parallel, so their order
     * of completion is not fixed.
     */
    init {
        // Carica subito nome/gruppo salvati nel token store prima della
        // chiamata API.
        viewModelScope.launch {
            val cachedName = tokenStore.getUserName()
            val cachedGroup = tokenStore.getUserGroup()
            if (!cachedName.isNullOrBlank()) {
                // The cached name is shown before the API answers; id 0 only marks it as a
                // placeholder and is replaced when getMe succeeds. With a blank or missing name
                // nothing is shown until then.
                _currentUser.value = UserDto(id = 0, name = cachedName, group = cachedGroup ?: "Utente")
            }
            // Poi refresh dall'API e salva nome/gruppo.
            runCatching { api.getMe() }
                .onSuccess { me ->
                    _currentUser.value = me
                    // Persisting the fresh name and group makes the next launch show them
                    // immediately. If getMe fails, the cached values stay as they are.
                    tokenStore.updateUserInfo(me.name, me.displayGroup)
                }
        }

        viewModelScope.launch {
            // Reading the line id inside runCatching means a failing store read is treated like a
            // failing API call.
            runCatching {
                val lineId = lineStore.get()
                api.getMyIptvCreds(lineId)
            }.onSuccess { resp -> _hasIptv.value = resp.hasIptv }
               .onFailure { _hasIptv.value = false }
        }
    }

    /**
     * With no replay, the event reaches only collectors active at the moment of emission.
     */
    private val _logoutEvent = MutableSharedFlow<Unit>()
    val logoutEvent: SharedFlow<Unit> = _logoutEvent.asSharedFlow()

    /**
     * Toggle manuale del VPN-override: se attivo torna al DNS di sistema,
     * altrimenti forza Cloudflare via [DnsPreferenceStore].
     */
    fun toggleVpn() {
        viewModelScope.launch {
            // The target is chosen from the current derived state, so two quick taps each read the
            // value before the first write has propagated and may both pick the same choice.
            val target = if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE
            dnsPrefs.setDnsChoice(target)
        }
    }

    /** Requests a switch to the profiles-list screen. */
    fun requestSwitchProfile() {
        // The switch is sent over the shared auth bus rather than a local flow, so it reaches
        // whichever observer handles profile navigation.
        authEventBus.emitSwitchProfileRequested()
    }

    /**
     * Returns whether a profile-list navigation should be opened, consuming
     * the flag.
     */
    fun consumeOpenProfileFlag(): Boolean = navFlags.consumeOpenProfile()

    fun logout() {
        viewModelScope.launch {
            // A failing server logout is ignored, so local tokens are always cleared and the event
            // always fires. It goes over the shared auth bus, whose handler clears the session
            // caches and opens the login screen.
            runCatching { api.logout() }
            tokenStore.clear()
            authEventBus.emitLogoutRequested()
        }
    }
}
