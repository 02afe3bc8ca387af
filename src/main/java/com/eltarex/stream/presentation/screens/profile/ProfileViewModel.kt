package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val api: EltarexApi,
    private val authEventBus: AuthEventBus,
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val profileRepository: ProfileRepository,
    private val lineStore: SelectedIptvLineStore,
    private val dnsPrefs: DnsPreferenceStore,
) : ViewModel() {

    private val _user = MutableStateFlow<UserDto?>(null)
    val user: StateFlow<UserDto?> = _user.asStateFlow()

    /**
     * VPN considéré comme actif tant que ChoiceDns n'est pas en mode SYSTEM.
     * Un toggle ON/OFF simple envoie CLOUDFLARE/SYSTEM.
     */
    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = true)

    private val _iptv = MutableStateFlow<MyIptvCredsDto?>(null)
    val iptv: StateFlow<MyIptvCredsDto?> = _iptv.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _accessCode = MutableStateFlow<String?>(null)
    val accessCode: StateFlow<String?> = _accessCode.asStateFlow()

    /** Profil crew actuellement sélectionné (avatar, nom). */
    private val _crewProfile = MutableStateFlow<UserProfile?>(null)
    val crewProfile: StateFlow<UserProfile?> = _crewProfile.asStateFlow()

    init {
        viewModelScope.launch {
            // Si on a le username en cache, on affiche immédiatement
            // sans attendre le réseau
            val cachedName = tokenStore.getUserName()
            val userGroup = tokenStore.getUserGroup()
            if (!cachedName.isNullOrBlank()) {
                // This placeholder uses id 0 until getMe succeeds. On network failure it stays as
                // the shown user.
                _user.value = UserDto(
                    0,
                    name = cachedName,
                    group = userGroup,
                )
            }
            // Puis on rafraîchit depuis le backend pour avoir les infos complètes
            runCatching { api.getMe() }.onSuccess { _user.value = it }

            // Crédentials IPTV : passe la ligne sauvegardée au backend.
            runCatching { api.getMyIptvCreds(lineId = lineStore.get()) }
                .onSuccess { _iptv.value = it }

            // Rafraîchit le code d'accès
            _accessCode.value = tokenStore.getAccessCode()

            // Charge le profil crew actif pour l'afficher comme avatar principal
            loadCrewProfile()
        }
    }

    /**
     * Toggle le mode DNS chiffré : si actuellement SYSTEM on passe à
     * CLOUDFLARE (réactive le DoH), sinon on retombe en SYSTEM.
     */
    fun toggleVpn() {
        viewModelScope.launch {
            // Reads the cached flag rather than re-reading the store, so a tap made before the
            // first store emission acts on the eager initial value true and sets SYSTEM.
            val newChoice = if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE
            dnsPrefs.setDnsChoice(newChoice)
        }
    }

    private suspend fun loadCrewProfile() {
        runCatching {
            // With no stored selection, the crew profile stays null and the edit methods below do
            // nothing.
            val id = selectedStore.getRawId() ?: return@runCatching
            _crewProfile.value = profilesStore.findById(id)
        }
    }

    /** Met à jour le personnage avatar du crew sélectionné et persiste. */
    fun changeAvatarCharacter(newCharacterId: String) {
        viewModelScope.launch {
            // Edits made before loadCrewProfile finishes are silently dropped.
            val current = _crewProfile.value ?: return@launch
            if (current.avatarCharacterId == newCharacterId) return@launch
            val updated = current.copy(avatarCharacterId = newCharacterId)
            // The state is only replaced when the repository reports true. A thrown error or false
            // leaves the previous avatar shown, with no retry.
            if (runCatching { profileRepository.update(updated) }.getOrDefault(false)) {
                _crewProfile.value = updated
            }
        }
    }

    /** Met à jour le nom du crew sélectionné et persiste. */
    fun changeDisplayName(newName: String) {
        viewModelScope.launch {
            val current = _crewProfile.value ?: return@launch
            // Trimming happens before the 24-character cut, so "  Luffy  " becomes "Luffy". A name
            // of only spaces becomes empty and is ignored.
            val clean = newName.trim().take(24)
            if (clean.isEmpty() || current.name == clean) return@launch
            val updated = current.copy(name = clean)
            if (runCatching { profileRepository.update(updated) }.getOrDefault(false)) {
                _crewProfile.value = updated
            }
        }
    }

    /** Déclenche le basculement de profil — un event est émis. */
    fun switchProfile() {
        authEventBus.emitSwitchProfileRequested()
    }

    fun refresh() {
        // A second call while one is running is dropped. The check runs before launch while the
        // flag is set only inside the coroutine, so two calls in the same frame can both pass.
        if (_isRefreshing.value) return
        viewModelScope.launch {
            _isRefreshing.value = true
            runCatching { api.getMe(refresh = 1) }.onSuccess { _user.value = it }
            // The flag is reset on both success and failure because runCatching absorbs the error,
            // so the refresh indicator never stays stuck.
            _isRefreshing.value = false
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The server logout result is ignored. Local tokens are always cleared and the event
            // is still emitted, even offline.
            runCatching { api.logout() }
            // Wipe complet des tokens stockés
            tokenStore.clear()
            // This is emitted after clear, so listeners reacting to logout see no stored tokens.
            authEventBus.emitLogoutRequested()
        }
    }
}
