/*
 * Renders three pill buttons on the profile screen: a manage-mode toggle, settings and VPN. The
 * manage button flips the shared manageMode state, and its label and icon change with that state.
 * The VPN button shows vpnActive and leaves toggling to the view model.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shield
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Row content lambda for the manage / settings / VPN FlowRow. */
internal class ProfileSelectionActions(
    private val onOpenSettings: () -> Unit,
    private val vm: ProfileSelectionViewModel,
    private val manageMode: MutableState<Boolean>,
    private val vpnActive: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) = with(scope) {
        // In manage mode the label reads FATTO and the icon is dropped. The third argument passes
        // the mode flag, and each click inverts it.
        PillButton(
            if (readManageMode(manageMode)) "FATTO" else "GESTISCI PROFILI",
            if (readManageMode(manageMode)) null else Icons.Default.Edit,
            readManageMode(manageMode),
            onClick = { writeManageMode(manageMode, !readManageMode(manageMode)) }
        )
        PillButton("IMPOSTAZIONI", Icons.Default.Settings, onClick = onOpenSettings)
        // The third argument is fixed to false, and the fourth carries the current VPN state.
        PillButton(
            "VPN",
            Icons.Default.Shield,
            false,
            readVpnActive(vpnActive),
            { vm.toggleVpn() }
        )
    }
}
