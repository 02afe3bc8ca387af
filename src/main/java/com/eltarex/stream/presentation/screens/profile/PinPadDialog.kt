/*
 * Collects a four-digit PIN in a modal dialog and hands it to a callback that can send back an
 * error message. Three remembered states are shared by every input path: the digits so far, the
 * error text and a busy flag. On-screen keys call pinPadPush and pinPadPop directly. Hardware keys
 * go to PinPadKeyHandler through a preview key listener, and that handler is given the same
 * states. submitProfilePin is one way to answer a submission: it raises busy while the view model
 * checks the PIN and empties the pad on a wrong one.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.tvTouchClick

/** Length of a profile PIN. */
private const val PIN_LENGTH = 4

/**
 * Dialog background, text colour, and the colour of the error message.
 */
private val PadSurface = Color(0xFF131114)
private val PadText = Color(0xFFF3EFEA)
private val PadError = Color(0xFFFF6B6B)

/**
 * 4-digit PIN pad in a dialog (remote keypad, hardware digits and Backspace). The full PIN goes to
 * [onSubmit] with an error callback: an error is shown and the pad emptied. With [isSetup] the pad
 * is emptied on every submit, so the same dialog can take the PIN and then its confirmation.
 */
@Composable
fun PinPadDialog(
    title: String,
    subtitle: String,
    accent: Color,
    isSetup: Boolean = false,
    onSubmit: (String, (String) -> Unit) -> Unit,
    onDismiss: () -> Unit,
) {
    // Digits entered so far; pinPadPush refuses any beyond PIN_LENGTH.
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // While true, pinPadPush and pinPadPop drop input.
    val busy = remember { mutableStateOf(false) }
    // Rebuilt when onSubmit or isSetup changes, so the hardware-key path submits through the
    // current callback. pin, error and busy stay the same objects across rebuilds.
    val keyHandler = remember(onSubmit, isSetup) { PinPadKeyHandler(busy, pin, onSubmit, isSetup, error) }
    // Attached to the "1" key below, so remote navigation starts on the pad's first key.
    val firstKey = remember { FocusRequester() }

    Dialog(onDismissRequest = onDismiss) {
        // Inside the dialog's own composition, so the key exists in its window when asked.
        LaunchedEffect(Unit) { runCatching { firstKey.requestFocus() } }
        // A preview key listener on the pad column sees key events before the focused key inside
        // it does. Hardware digits therefore reach the handler whichever pad key has focus.
        Column(
            modifier = Modifier
                .width(360.dp)
                .background(PadSurface, RoundedCornerShape(20.dp))
                .border(1.dp, accent.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
                .onPreviewKeyEvent(keyHandler)
                .padding(horizontal = 28.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = PadText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text(subtitle, color = PadText.copy(alpha = 0.65f), fontSize = 13.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(18.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // Dot i is filled when more than i digits are entered. For example, pin "12" fills
                // dots 0 and 1 and leaves 2 and 3 as outlines.
                repeat(PIN_LENGTH) { i ->
                    val filled = i < pin.value.length
                    Box(
                        Modifier
                            .size(16.dp)
                            .background(if (filled) accent else Color.Transparent, CircleShape)
                            .border(2.dp, if (filled) accent else PadText.copy(alpha = 0.4f), CircleShape),
                    )
                }
            }
            // Fixed 30dp slot, so the keypad does not shift when an error appears or clears.
            Box(Modifier.height(30.dp), contentAlignment = Alignment.Center) {
                error.value?.let { Text(it, color = PadError, fontSize = 13.sp) }
            }
            // On-screen digits go through the same function as the hardware path, with isSetup as
            // the clear-on-submit flag.
            val push = { d: Int -> pinPadPush(onSubmit, isSetup, busy, pin, error, d) }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (row in listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (d in row) {
                            PadKey(
                                d.toString(),
                                accent,
                                if (d == 1) Modifier.focusRequester(firstKey) else Modifier,
                            ) { push(d) }
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PadKey("⌫", accent) { pinPadPop(busy, pin) }
                    PadKey("0", accent) { push(0) }
                    // Close calls onDismiss directly, with no busy check.
                    PadKey("✕", accent) { onDismiss() }
                }
            }
        }
    }
}

@Composable
private fun PadKey(label: String, accent: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Circular 60dp key. The TV Surface and tvTouchClick carry the same click, and focus fills the
    // key with the dialog's accent colour.
    Surface(
        onClick = onClick,
        modifier = modifier.size(60.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF1F1C21),
            contentColor = PadText,
            focusedContainerColor = accent,
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)), CircleShape),
        ),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(label, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Adds [digit] to the PIN; the fourth digit submits it. A reported error is shown and empties the
 * pad; [clearOnSubmit] empties it at once (setup: the next entry is the confirmation).
 */
internal fun pinPadPush(
    onSubmit: (String, (String) -> Unit) -> Unit,
    clearOnSubmit: Boolean,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String?>,
    digit: Int,
) {
    // A full pad or a running check drops the digit. In non-setup mode, this keeps the pad locked
    // after the fourth digit until the error callback empties it.
    if (busy.value || pin.value.length >= PIN_LENGTH) return
    // Typing again hides the previous error.
    error.value = null
    // String plus Int appends the digit's text, e.g. "12" + 3 gives "123".
    pin.value += digit
    if (pin.value.length == PIN_LENGTH) {
        val entered = pin.value
        // In setup mode the pad is emptied before onSubmit runs, so the next four digits form a
        // fresh entry; entered keeps the submitted value.
        if (clearOnSubmit) pin.value = ""
        // The error callback shows its message and empties the pad, which lifts the full-pad
        // guard. For example, a rejected "1234" leaves pin "" with the message on screen.
        onSubmit(entered) { message ->
            error.value = message
            pin.value = ""
        }
    }
}

/** Removes the last digit, unless a check is running. */
internal fun pinPadPop(busy: MutableState<Boolean>, pin: MutableState<String>) {
    // A running check or an empty pin makes this a no-op.
    if (busy.value || pin.value.isEmpty()) return
    pin.value = pin.value.dropLast(1)
}

/**
 * Checks [entered] against [profile]'s PIN while [busy] holds the pad; a wrong PIN empties the pad
 * and is reported through [onResult].
 */
internal fun submitProfilePin(
    vm: ProfileSelectionViewModel,
    profile: UserProfile,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String?>,
    entered: String,
    onResult: (String) -> Unit,
) {
    // busy is set before the check starts, so pinPadPush and pinPadPop ignore keys until verifyPin
    // answers.
    busy.value = true
    vm.verifyPin(profile, entered) { ok ->
        busy.value = false
        // busy is cleared on both outcomes; on a correct PIN this function changes nothing else.
        if (!ok) {
            pin.value = ""
            error.value = "PIN errato, riprova."
            // The same message goes into the error state and to onResult, so a caller's error
            // callback receives it too.
            onResult("PIN errato, riprova.")
        }
    }
}
