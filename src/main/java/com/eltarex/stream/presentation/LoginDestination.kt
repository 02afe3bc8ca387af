/*
 * Renders the login screen and maps its four callbacks to routes: a successful login goes to
 * profile selection, and the device, PIN and IPTV code options each push their own login route.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.LoginScreen

/** Content of the login route; a successful login replaces the login entry with profile selection. */
internal class LoginDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry)
    {
        // Success pops the login entry inclusively, so back from profile selection cannot reach
        // it. The other three routes stack on top of login, so back returns there.
        LoginScreen(
            { navController.navigate(Screens.ProfileSelection()) { popUpTo(Screens.Login()) { inclusive = true } } },
            { navController.navigate(Screens.DeviceLogin()) },
            { navController.navigate(Screens.PinLogin()) },
            { navController.navigate(Screens.IptvCodeLogin()) },
        )
    }
}
