package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * `AnimatedVisibility` content showing the new-notification toast banner.
 * Tapping it hides the banner and opens the notifications dialog; dismissing
 * it only hides the banner.
 */
internal class DashboardNotificationToastContent(
    private val bannerTitleState: MutableState<String>,
    private val bannerVisibleState: MutableState<Boolean>,
    private val showNotificationsDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        // Reading the state during composition makes this content recompose whenever the banner
        // title changes.
        val bannerTitle = bannerTitleState.value
        // remember with no keys keeps the first lambda; this works because it writes through the
        // MutableState holders rather than capturing values.
        val onTap = remember {
            {
                // The banner is hidden before the dialog opens, so the toast and the dialog are
                // never both requested at once.
                bannerVisibleState.value = false
                showNotificationsDialogState.value = true
            }
        }
        // Dismiss only hides the banner and leaves the dialog flag untouched.
        val onDismiss = remember {
            { bannerVisibleState.value = false }
        }
        NewNotificationToast(
            title = bannerTitle,
            onTap = onTap,
            onDismiss = onDismiss,
        )
    }
}
