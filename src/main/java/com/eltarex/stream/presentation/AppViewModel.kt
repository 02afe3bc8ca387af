package com.eltarex.stream.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.profile.AvatarImageStore
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Decide la destinazione di start (login / picker profilo / dashboard), pulisce le cache di sessione al
 * logout e sincronizza profili/device alla partenza.
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val profileStore: SelectedProfileStore,
    private val profilesListStore: UserProfilesStore,
    val authEventBus: AuthEventBus,
    private val deviceRegistrar: DeviceRegistrar,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags,
    private val watchHistoryStore: WatchHistoryStore,
    private val avatarImageStore: AvatarImageStore,
) : ViewModel() {

    /**
     * The initial value is Checking until the gate coroutine publishes a real destination.
     */
    private val _start = MutableStateFlow<StartDestination>(StartDestination.Checking)
    val start: StateFlow<StartDestination> = _start.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Fire-and-forget: aggiorna gli avatar. Avviato PRIMA del gate, indipendente dalla sessione.
            runCatching { avatarImageStore.refresh() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A blank token counts as logged out, just like a missing one.
            val loggedIn = !tokenStore.getToken().isNullOrBlank()
            val iptvOnly = tokenStore.isIptvOnly()
            val savedRaw = profileStore.getRawId()
            val cached = profilesListStore.get()
            // Con cache profili vuota si cerca la selezione salvata tra i profili predefiniti;
            // il risultato non influisce sul routing.
            val savedMw = savedRaw?.takeIf { cached.isEmpty() }?.let { raw ->
                EltarexProfile.ALL.any { it.id == raw }
            }
            // Routing: non loggato → login, IPTV-only → dashboard, altrimenti picker profili.
            val resolvedDestination = when {
                !loggedIn -> StartDestination.Login
                // IPTV-only accounts skip the profile picker and never reach the profile sync
                // below.
                iptvOnly -> StartDestination.Dashboard
                else -> StartDestination.ProfileSelection
            }
            // The destination is published before registration and sync, so the start screen never
            // waits on network work.
            _start.value = resolvedDestination
            if (loggedIn) deviceRegistrar.registerIfLoggedIn()

            // Da qui in poi: sync dei profili reali dell'account + azzeramento della selezione
            // se il profilo persistito non c'è più. Non loggato o IPTV-only: si salta tutto.
            if (!loggedIn || iptvOnly) return@launch
            // A failed sync is swallowed, and the check below then runs on whatever profile list
            // was cached before.
            runCatching { profileRepository.sync() }
            // Read again after the sync, because the sync may have replaced the stored list and
            // selection.
            val sel = profileStore.getRawId()
            val list = profilesListStore.get()
            // Only numeric IDs are checked against the account list; a non-numeric or missing
            // selection, or an empty list after a failed sync, leaves the selection untouched.
            if (sel == null || sel.toLongOrNull() == null || list.isEmpty()) return@launch
            if (list.none { it.id == sel }) {
                Log.i(
                    "Mugi-ProfileScope",
                    "Profilo selezionato '$sel' assente dai ${list.size} profili dell'account → " +
                        "azzero la selezione (riapre il picker)",
                )
                // Clearing the selection makes the next start route through the picker again.
                runCatching { profileStore.clear() }
            }
        }
    }

    /**
     * Chiede, tramite NavFlags, l'apertura delle impostazioni profilo.
     */
    fun requestOpenProfileSettings() {
        // This only sets a flag; whoever observes NavFlags performs the navigation.
        navFlags.requestOpenProfile()
    }

    /**
     * Logout: svuota profili + selezione + storico visualizzazione. Eseguito off-main; ogni passo
     * prosegue anche se il precedente fallisce.
     */
    fun clearSessionCaches() {
        // Each clear is wrapped separately, so a failure in one store still lets the others be
        // emptied.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { profilesListStore.clear() }
            runCatching { profileStore.clear() }
            runCatching { watchHistoryStore.clear() }
        }
    }
}
