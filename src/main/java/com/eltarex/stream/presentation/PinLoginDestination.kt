/*
 * Links the PIN login screen to navigation: success opens profile selection, and returning to
 * password entry goes back one step.
 */
package com.eltarex.stream.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.PinLoginScreen

class PinLoginDestination(
    private val navController: NavHostController
) {
    @Composable
    fun Content() {
        PinLoginScreen(
            onLoginSuccess = {
                navController.navigate(route = Screens.ProfileSelection()) {
                    popUpTo(route = Screens.Login()) {
                        // The login entry is removed as well, so Back from profile selection skips
                        // login.
                        inclusive = true
                    }
                }
            },
            onBackToPassword = { navController.navigateUp() }
        )
    }
}
