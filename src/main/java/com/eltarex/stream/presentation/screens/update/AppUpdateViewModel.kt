package com.eltarex.stream.presentation.screens.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.BuildConfig
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.update.AppUpdater
import com.eltarex.stream.data.update.DownloadProgress
import com.eltarex.stream.data.update.InstallEventBus
import com.eltarex.stream.data.update.InstallOutcome
import com.eltarex.stream.data.update.LastSeenVersionStore
import com.eltarex.stream.data.update.UpdateInstallActivity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppUpdateViewModel @Inject constructor(
    private val updater: AppUpdater,
    private val lastSeen: LastSeenVersionStore,
    private val installEventBus: InstallEventBus
) : ViewModel() {

    private val _state = MutableStateFlow<AppUpdateState>(AppUpdateState.Idle)
    val state: StateFlow<AppUpdateState> = _state.asStateFlow()

    private val _whatsNew = MutableStateFlow<AppVersionDto?>(null)
    val whatsNew: StateFlow<AppVersionDto?> = _whatsNew.asStateFlow()

    init {
        // "What's new": eseguiamo una sola volta al primo avvio dopo un
        // aggiornamento. Confrontiamo il BuildConfig.VERSION_CODE con
        // l'ultimo valore registrato; se è salito, recuperiamo i dettagli
        // della release appena installata e li esponiamo alla UI.
        viewModelScope.launch {
            val last = lastSeen.get()
            val current = BuildConfig.VERSION_CODE
            // Zero is the value for no stored version, so a fresh install records the code and
            // never shows the popup.
            if (last == 0) {
                // Primo avvio: registriamo la versione senza popup.
                lastSeen.set(current)
                return@launch
            }
            // A downgrade or the same build is not stored again, so lastSeen only moves upward
            // here.
            if (current <= last) return@launch
            // checkRaw is used here and check elsewhere; a failure or a null result only skips the
            // popup, and lastSeen is still advanced below.
            val info = runCatching { updater.checkRaw() }.getOrNull()
            val notes = info?.whatsNew?.takeIf { it.isNotBlank() } ?: info?.releaseNotes.orEmpty()
            // Notes belong only to the installed build: a server already announcing a newer
            // versionCode shows nothing.
            if (info != null && info.versionCode == current && notes.isNotBlank()) {
                _whatsNew.value = info
            }
            lastSeen.set(current)
        }

        // Poll periodico ogni 15 minuti mentre il ViewModel è attivo.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; the first check comes after 15 minutes, not
            // at start.
            while (true) {
                delay(POLLING_INTERVAL_MS)
                checkSilent()
            }
        }

        // Ascoltiamo gli outcome di PackageInstaller per aggiornare la UI di
        // conseguenza. Se Android chiede conferma, ci arriva
        // `ConfirmRequired` e segnaliamo al composable di lanciare il
        // dialog di sistema.
        viewModelScope.launch {
            installEventBus.events.collect { outcome ->
                when (outcome) {
                    is InstallOutcome.Success -> {
                        // Nessuna azione necessaria.
                    }
                    is InstallOutcome.ConfirmRequired -> {
                        // Keeps the release info across a repeated ConfirmRequired; info is null
                        // if no download state is current, and dismissConfirm then falls back to
                        // Idle.
                        val info = (_state.value as? AppUpdateState.ReadyToInstall)?.info
                            ?: (_state.value as? AppUpdateState.Downloading)?.info
                            ?: (_state.value as? AppUpdateState.ConfirmRequired)?.info
                        _state.value = AppUpdateState.ConfirmRequired(info, outcome.confirmIntent)
                    }
                    is InstallOutcome.Failure -> {
                        // Failed is in this chain and absent from the ConfirmRequired one, so a
                        // failure after the watchdog has already fired keeps the same release for
                        // retry().
                        val info = (_state.value as? AppUpdateState.ReadyToInstall)?.info
                            ?: (_state.value as? AppUpdateState.Failed)?.info
                            ?: (_state.value as? AppUpdateState.Downloading)?.info
                            ?: (_state.value as? AppUpdateState.ConfirmRequired)?.info
                        _state.value = AppUpdateState.Failed(
                            info = info,
                            message = installErrorMessage(outcome)
                        )
                    }
                }
            }
        }
    }

    private fun installErrorMessage(f: InstallOutcome.Failure): String {
        val base = when (f.status) {
            PackageInstaller.STATUS_FAILURE_ABORTED -> "Installazione annullata"
            PackageInstaller.STATUS_FAILURE_BLOCKED -> "Installazione bloccata dal sistema"
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> "APK incompatibile con questo dispositivo"
            PackageInstaller.STATUS_FAILURE_INVALID -> "APK non valido o corrotto"
            PackageInstaller.STATUS_FAILURE_CONFLICT -> "Conflitto con la versione installata"
            PackageInstaller.STATUS_FAILURE_STORAGE -> "Spazio insufficiente per installare"
            else -> "Installazione fallita"
        }
        return if (!f.message.isNullOrBlank()) "$base (${f.message})" else base
    }

    /**
     * Controllo esplicito. Mostra sempre una fase
     * "Checking" minima di 500ms per dare feedback visivo anche su
     * connessioni veloci.
     */
    fun checkForUpdate() {
        // A manual check must not replace an active download or pending install with Checking and
        // then Available.
        if (_state.value is AppUpdateState.Downloading || _state.value is AppUpdateState.ReadyToInstall) return
        viewModelScope.launch {
            _state.value = AppUpdateState.Checking
            val started = System.currentTimeMillis()
            val info = runCatching { updater.check() }.getOrNull()
            val elapsed = System.currentTimeMillis() - started
            // Pads to 500ms: a 120ms reply waits a further 380ms before leaving Checking.
            if (elapsed < MIN_CHECK_DURATION_MS) delay(MIN_CHECK_DURATION_MS - elapsed)
            // A failed or null check returns to Idle without an error state.
            _state.value = if (info == null) AppUpdateState.Idle else AppUpdateState.Available(info)
        }
    }

    /** Controllo silenzioso in background (banner non invasivo). */
    private fun checkSilent() {
        val current = _state.value
        // The state read here is compared after the network call, so the dismissed check uses the
        // state from before the request.
        if (current is AppUpdateState.Downloading || current is AppUpdateState.ReadyToInstall) return
        if (current is AppUpdateState.Checking) return
        viewModelScope.launch {
            // This call is not wrapped in runCatching, unlike the other calls to check.
            val info = updater.check() ?: return@launch
            // Non sostituiamo un banner appena ignorato dall'utente.
            if (current is AppUpdateState.Available && current.info.versionCode == info.versionCode && current.dismissed) return@launch
            _state.value = AppUpdateState.Available(info)
        }
    }

    fun dismissWhatsNew() {
        _whatsNew.value = null
    }

    fun startDownload() {
        val info = (_state.value as? AppUpdateState.Available)?.info
            ?: (_state.value as? AppUpdateState.NeedsInstallPermission)?.info
            ?: return
        // Without the "install unknown apps" permission the session could not be committed, so
        // the permission dialog comes before the download.
        if (!updater.canInstallPackages()) {
            _state.value = AppUpdateState.NeedsInstallPermission(info)
            return
        }
        viewModelScope.launch {
            // apkUrlMirror is passed to the updater along with the main URL.
            updater.download(info.apkUrl, info.apkUrlMirror).collect { progress ->
                when {
                    // A failed download shows the error banner with its message; retry() brings
                    // the banner back (the progress overlay has no way out of its own).
                    progress.error != null -> {
                        _state.value = AppUpdateState.Failed(info, progress.error)
                    }
                    progress.done && progress.file != null -> {
                        // install() throwing is shown as Failed; returning only means the session
                        // was handed off, and the outcome arrives later on installEventBus.
                        runCatching { updater.install(progress.file) }
                            .onSuccess {
                                // Sessione accettata: lo stato resta in
                                // ReadyToInstall in attesa di un outcome.
                                // Il watchdog sblocca la UI se nessun
                                // evento arriva.
                                _state.value = AppUpdateState.ReadyToInstall(info)
                                startInstallWatchdog(info)
                            }
                            .onFailure { e ->
                                Log.e(TAG, "install() failed", e)
                                // Limited to 120 characters so a long exception message fits in
                                // the UI.
                                val msg = e.message?.take(ERROR_MSG_MAX) ?: "errore sconosciuto"
                                _state.value = AppUpdateState.Failed(info, "Installazione fallita: $msg")
                            }
                    }
                    else -> _state.value = AppUpdateState.Downloading(info, progress)
                }
            }
        }
    }

    private var installWatchdog: Job? = null

    /**
     * Watchdog: se entro [INSTALL_WATCHDOG_MS] non arriva nessun
     * `InstallOutcome` dal `PackageInstaller`, assumiamo che il sistema
     * abbia bloccato l'avvio silenziosamente e mostriamo una `Failed`
     * con istruzioni.
     */
    private fun startInstallWatchdog(info: com.eltarex.stream.data.api.dto.AppVersionDto) {
        // Only one watchdog runs at a time: a new install restarts the 90 second timer.
        installWatchdog?.cancel()
        installWatchdog = viewModelScope.launch {
            delay(INSTALL_WATCHDOG_MS)
            // Fires only if no outcome has moved the state; ConfirmRequired or Failed stop it from
            // overwriting.
            if (_state.value is AppUpdateState.ReadyToInstall) {
                Log.w(TAG, "Nessun callback dal PackageInstaller entro ${INSTALL_WATCHDOG_MS}ms → sblocco UI")
                _state.value = AppUpdateState.Failed(
                    info = info,
                    message = "Installazione non avviata da Android. " +
                        "Riprova con l'app aperta in primo piano."
                )
            }
        }
    }

    /** Annulla il watchdog: dialog confirm mostrato, ora tocca all'utente. */
    fun onConfirmDialogLaunched() {
        // Once the system dialog is shown the wait is up to the user, so the timeout must not mark
        // it failed.
        installWatchdog?.cancel()
    }

    /**
     * Avvia il dialog di conferma di sistema portato da [state] attraverso [UpdateInstallActivity],
     * che segnala un dialog annullato, e annulla il watchdog.
     */
    fun confirmUpdate(state: AppUpdateState.ConfirmRequired, context: Context) {
        // A failed launch is ignored like openInstallPermissionSettings; the watchdog then stays
        // armed and reports the install as failed.
        runCatching {
            context.startActivity(
                Intent(context, UpdateInstallActivity::class.java)
                    .putExtra(UpdateInstallActivity.EXTRA_CONFIRM_INTENT, state.confirmIntent)
            )
            onConfirmDialogLaunched()
        }
    }

    /**
     * Chiamato dalla UI alla chiusura del dialog di conferma: annulla il
     * watchdog e torna al banner (già ignorato) se c'è una release
     * pendente, altrimenti a `Idle`.
     */
    fun dismissConfirm() {
        val info = (_state.value as? AppUpdateState.ConfirmRequired)?.info
        installWatchdog?.cancel()
        // dismissed = true keeps the poll from raising the banner again for the same versionCode.
        _state.value = if (info != null) AppUpdateState.Available(info, dismissed = true) else AppUpdateState.Idle
    }

    /** Apre la schermata di sistema per abilitare install da questa app. */
    fun openInstallPermissionSettings() {
        // Failures opening settings are ignored; the state is left unchanged.
        runCatching { updater.openInstallPermissionSettings() }
    }

    /**
     * Da chiamare quando l'utente torna in foreground dopo l'apertura delle
     * impostazioni: riporta il banner su `Available`.
     */
    fun recheckAfterPermissionGrant() {
        // Does nothing unless the state is NeedsInstallPermission.
        val current = (_state.value as? AppUpdateState.NeedsInstallPermission)?.info ?: return
        _state.value = AppUpdateState.Available(current)
    }

    fun dismissBanner() {
        val current = _state.value
        if (current is AppUpdateState.Available) {
            _state.value = current.copy(dismissed = true)
        }
    }

    fun retry() {
        val info = (_state.value as? AppUpdateState.Failed)?.info ?: return
        // Goes back to the banner instead of downloading again, so the user starts the download
        // again through startDownload.
        _state.value = AppUpdateState.Available(info)
    }

    fun currentVersionLabel(): String = updater.currentVersionLabel()

    private companion object {
        const val TAG = "AppUpdate"
        const val MIN_CHECK_DURATION_MS = 500L
        // 15 minutes: 15 × 60 × 1000 = 900,000 ms.
        const val POLLING_INTERVAL_MS = 15 * 60 * 1000L
        // 90 seconds: 90 × 1000 = 90,000 ms.
        const val INSTALL_WATCHDOG_MS = 90 * 1000L
        const val ERROR_MSG_MAX = 120
    }
}
