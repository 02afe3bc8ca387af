/*
 * Shows a modal dialog for one profile: its avatar and name, then a column of action buttons that
 * each forward to a caller callback. The passed-in profile and canDelete decide which actions
 * appear. Whether deletion has been armed is the dialog's only state of its own. Focus starts on
 * the PIN action, so a remote can act at once.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Colours private to this dialog: sheet background, text, and the red of the delete action.
 */
private val SheetSurface = Color(0xFF131114)
private val SheetText = Color(0xFFF3EFEA)
private val DangerRed = Color(0xFFE50914)

/**
 * Manage one profile: set (or change) its PIN, remove the PIN, delete the profile. Deleting asks
 * for a second press; the last profile ([canDelete] false) cannot be deleted.
 */
@Composable
fun ManageProfileDialog(
    profile: UserProfile,
    canDelete: Boolean,
    onSetPin: () -> Unit,
    onRemovePin: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on the profile id, so the armed-delete flag resets to false when the dialog is shown
    // for another profile.
    var confirmDelete by remember(profile.id) { mutableStateOf(false) }
    val firstAction = remember { FocusRequester() }
    // The avatar character supplies the border and tile colour, plus the id and emoji of the
    // avatar.
    val character = profile.avatarCharacter

    Dialog(onDismissRequest = onDismiss) {
        // This runs inside the Dialog content, where the requester gets attached to the first
        // action. runCatching covers a request made before attachment.
        LaunchedEffect(Unit) { runCatching { firstAction.requestFocus() } }
        Column(
            modifier = Modifier
                .width(380.dp)
                .background(SheetSurface, RoundedCornerShape(20.dp))
                .border(1.dp, character.primaryColor.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Box(
                Modifier.size(72.dp).background(character.primaryColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                CrewAvatar(avatarId = character.id, emoji = character.emoji, emojiFontSize = 36.sp)
            }
            Text(profile.name, color = SheetText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            // The PIN action is always present and takes the initial focus; its label depends on
            // hasPin.
            ManageAction(
                label = if (profile.hasPin) "Cambia PIN" else "Imposta PIN",
                modifier = Modifier.focusRequester(firstAction),
                onClick = onSetPin,
            )
            // Removing the PIN is offered only when one is set.
            if (profile.hasPin) ManageAction(label = "Rimuovi PIN", onClick = onRemovePin)
            // Deleting needs two presses: the first only sets confirmDelete and relabels the
            // button, the second calls onDelete. With canDelete false, the button is not shown at
            // all.
            if (canDelete) {
                ManageAction(
                    label = if (confirmDelete) "Conferma eliminazione" else "Elimina profilo",
                    danger = true,
                    onClick = { if (confirmDelete) onDelete() else confirmDelete = true },
                )
            }
            // Cancel calls the same onDismiss used when the dialog is dismissed from outside.
            ManageAction(label = "Annulla", onClick = onDismiss)
        }
    }
}

@Composable
private fun ManageAction(
    label: String,
    modifier: Modifier = Modifier,
    danger: Boolean = false,
    onClick: () -> Unit,
) {
    // One full-width 46 dp button; danger switches it to the red palette. The caller's modifier
    // comes first in the chain, so a focusRequester passed in attaches to this Surface.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(46.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (danger) DangerRed.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.06f),
            contentColor = if (danger) Color(0xFFFF8A8A) else SheetText,
            focusedContainerColor = if (danger) DangerRed else Color.White,
            focusedContentColor = if (danger) Color.White else Color.Black,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)), RoundedCornerShape(10.dp)),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Box(Modifier.fillMaxWidth().height(46.dp), contentAlignment = Alignment.Center) {
            Text(label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
