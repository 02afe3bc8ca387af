/*
 * Wires the profile selection screen into navigation: invoke builds three callbacks and passes
 * them to ProfileSelectionScreen; choosing a profile and opening settings both replace selection
 * with the dashboard, while creating a profile pushes the wizard on top.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionScreen

internal class AppNavProfileSelection(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {

    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {

        val onProfileSelected: (UserProfile) -> Unit = {
            navController.navigate(Screens.Dashboard()) {
                popUpTo(Screens.ProfileSelection()) { inclusive = true }
            }
        }
        // Pushed without popping, so the wizard's back callback can pop back to this screen.
        val onCreateProfile: () -> Unit = {
            navController.navigate(Screens.CreateProfile())
        }
        // The settings request reaches the view model before the navigation call, so it is already
        // recorded when the dashboard is navigated to.
        val onOpenSettings: () -> Unit = {
            appViewModel.requestOpenProfileSettings()
            navController.navigate(Screens.Dashboard()) {
                popUpTo(Screens.ProfileSelection()) { inclusive = true }
            }
        }

        ProfileSelectionScreen(
            onProfileSelected = onProfileSelected,
            onCreateProfile = onCreateProfile,
            onOpenSettings = onOpenSettings,

            )

    }
}
