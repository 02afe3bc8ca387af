/*
 * Links the IPTV code login screen to navigation. After success it opens the dashboard, or profile
 * selection when profiles are requested. Back goes up one step.
 */
package com.eltarex.stream.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginScreen

class IptvCodeLoginDestination(
    private val navController: NavHostController
) {
    @Composable
    fun Content() {
        IptvCodeLoginScreen(
            onLoginSuccess = {
                navController.navigate(route = Screens.Dashboard()) {
                    // With inclusive, the login entry is popped too, so the new screen replaces
                    // login on the stack.
                    popUpTo(route = Screens.Login()) {
                        inclusive = true
                    }
                }
            },
            onBack = { navController.navigateUp() },
            onEnterProfiles = {
                navController.navigate(route = Screens.ProfileSelection()) {
                    // This is the same pop as on success, so login cannot be reached with Back
                    // from profile selection either.
                    popUpTo(route = Screens.Login()) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
