/*
 * Turns auth events into navigation with the whole back stack removed. Unauthorized and logout
 * events clear the session caches and open login, while a profile switch opens profile selection.
 */
package com.eltarex.stream.presentation

import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import kotlinx.coroutines.flow.FlowCollector

/** Reacts to auth events by clearing the whole back stack and opening login or profile selection. */
internal class AuthEventCollector(
    private val appViewModel: AppViewModel,
    private val navController: NavHostController,
) : FlowCollector<com.eltarex.stream.data.auth.AuthEvent> {
    override suspend fun emit(value: com.eltarex.stream.data.auth.AuthEvent) {
        when (value) {
            is com.eltarex.stream.data.auth.AuthEvent.Unauthorized,
            is com.eltarex.stream.data.auth.AuthEvent.LogoutRequested -> {
                // Caches are cleared before navigating, so the login screen starts without them;
                // the profile-switch branch keeps them.
                appViewModel.clearSessionCaches()
                navController.navigate(Screens.Login()) {
                    // popUpTo(0) with inclusive removes every entry, so back cannot return to a
                    // signed-in screen.
                    popUpTo(0) { inclusive = true }
                }
            }
            is com.eltarex.stream.data.auth.AuthEvent.SwitchProfileRequested -> {
                navController.navigate(Screens.ProfileSelection()) {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }
}
