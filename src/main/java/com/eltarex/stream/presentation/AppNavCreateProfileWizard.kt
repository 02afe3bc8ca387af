/*
 * Wires the profile creation wizard into navigation: invoke builds a completion callback that
 * moves to the dashboard and a back callback with a login fallback, then passes both to
 * CreateProfileWizardScreen.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.profile.CreateProfileWizardScreen

internal class AppNavCreateProfileWizard(
    private val navController: NavHostController,
) {

    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {

        val onProfileCreated: (UserProfile) -> Unit = {
            navController.navigate(Screens.Dashboard()) {
                // Pops profile selection and every destination above it, this wizard included, so
                // back from the dashboard does not return to either.
                popUpTo(Screens.ProfileSelection()) { inclusive = true }
            }
        }
        // popBackStack returns false when nothing could be popped, and only then does the login
        // fallback below run.
        val onBack: () -> Unit = {
            // Nothing to go back to: clear the whole back stack and show login
            if (!navController.popBackStack()) {
                navController.navigate(Screens.Login()) {
                    popUpTo(0) { inclusive = true }
                }
            }
        }

        CreateProfileWizardScreen(
            onProfileCreated = onProfileCreated,
            onBack = onBack,
        )

    }
}
