/*
 * Shows a modal confirmation before the app is left, with two side-by-side buttons drawn by
 * ExitDialogButton. On entry it moves focus to the cancel button through a remembered
 * FocusRequester, so a stray D-pad press lands on "Annulla" and not on "Esci". The caller supplies
 * the two callbacks and decides whether the dialog is shown at all; closing here only reports
 * through onDismiss.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Background colour of the dialog panel; DialogRed marks the exit button both at rest and when
 * focused.
 */
private val DialogSurface = Color(0xFF131114)
private val DialogRed = Color(0xFFE50914)

/**
 * Asked on Back at the root of the dashboard. "Esci" closes the app ([onConfirm]); "Annulla",
 * Back or a tap outside keep it open ([onDismiss]). Focus starts on "Annulla".
 */
@Composable
internal fun ExitConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember keeps one requester across recompositions; a fresh one each time would not be the
    // one attached to the button.
    val cancelFocus = remember { FocusRequester() }
    // requestFocus throws when the requester is not yet attached to a focusable node, and
    // runCatching swallows that so the dialog opens with default focus instead of crashing. Keyed
    // on Unit, it runs once each time the dialog enters composition.
    LaunchedEffect(Unit) { runCatching { cancelFocus.requestFocus() } }
    // Back and taps outside arrive here as onDismissRequest, so they behave exactly like
    // "Annulla".
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(420.dp)
                .background(DialogSurface, RoundedCornerShape(18.dp))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(18.dp))
                .padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Text(
                text = "Vuoi uscire dall'app?",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Listed first but not focused first; the requester on the second button sets the
                // initial focus, not the order in the row.
                ExitDialogButton("Esci", primary = true, onClick = onConfirm)
                ExitDialogButton(
                    "Annulla",
                    primary = false,
                    onClick = onDismiss,
                    modifier = Modifier.focusRequester(cancelFocus),
                )
            }
        }
    }
}

/**
 * The primary flag picks the fill. At rest the primary button is DialogRed at 85 percent and the
 * other a faint white wash. On focus the primary turns fully opaque, and the other turns white
 * with black text, so the focused button always stands out.
 */
@Composable
private fun ExitDialogButton(
    label: String,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(150.dp)
            .height(44.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) DialogRed.copy(alpha = 0.85f) else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = if (primary) DialogRed else Color.White,
            focusedContentColor = if (primary) Color.White else Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, Color.White), RoundedCornerShape(10.dp)),
        ),
    ) {
        // Centres the label inside the fixed 150 by 44 dp button.
        Box(modifier = Modifier.align(Alignment.Center)) {
            Text(text = label, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}
