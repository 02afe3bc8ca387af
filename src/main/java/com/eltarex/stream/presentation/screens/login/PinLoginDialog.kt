/*
 * Shows a modal dialog for entering a six-digit PIN and submits it to LoginScreenViewModel as soon
 * as the sixth digit arrives. The dialog keeps the PIN as local state and passes it to one of two
 * layouts. It watches the IME bottom inset and cross-fades between them: a compact card over a
 * hidden text field while a soft keyboard is open, or a D-pad keypad with PIN cells otherwise.
 * Both layouts send edits through the same onPinChange callback, which cleans the input, clears
 * errors and starts the login. When the ViewModel state becomes Success, the effect calls
 * onSuccess, and the caller handles navigation.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

private val DialogBg = Color(0xFF0E0E0E)

/**
 * Translucent white outline shared by the keypad layout's column and the compact card.
 */
internal val DialogBorder = Color(0x33FFFFFF)

// ─────────────────────────────────────────────────────────────────────────────
// PinLoginDialog — entry point
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun PinLoginDialog(
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    model: LoginScreenViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection, so state changes stop arriving while the owner is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Holds the PIN for both layouts. It lives outside AnimatedContent, so typed digits survive a
    // switch between the keyboard and keypad layouts.
    var pin by remember { mutableStateOf("") }

    // Single gate for all PIN edits from the text field and the keypad. Example: raw "12a3456789"
    // filters to "123456789", takes "123456", is stored and triggers loginWithPin("123456").
    val onPinChange: (String) -> Unit = onPinChange@{ raw ->
        // Ignora qualunque modifica mentre gira il login.
        if (uiState is LoginUiState.Loading) return@onPinChange
        // digits-only + max 6
        val sanitized = raw.filter { it.isDigit() }.take(6)
        // Equal values are dropped. A seventh digit on a full PIN, or a clear on an empty one,
        // produces the same string, so it neither resets the error nor re-submits.
        if (sanitized != pin) {
            pin = sanitized
            // Called on every accepted change, so any previous error state is reset as soon as the
            // user edits after a failed attempt.
            model.resetError()
            // Auto-submit: appena l'utente completa 6 digit, lanciamo la verifica.
            if (sanitized.length == 6) {
                // Fires only when an accepted change reaches exactly 6 digits. A wrong PIN must
                // first be shortened and then completed again before another attempt is sent.
                model.loginWithPin(sanitized)
            }
        }
    }

    // Keyed on the state object, so it reruns only when a different state value is emitted and
    // calls onSuccess once for each Success emission.
    LaunchedEffect(uiState) {
        if (uiState is LoginUiState.Success) onSuccess()
    }

    // Back press closes the dialog, but taps outside do not. Turning off the platform width lets
    // both layouts fill the whole window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Safe-drawing insets give the status-bar height used to place the compact card just below
        // it.
        val insets = WindowInsets.safeDrawing.asPaddingValues()
        val density = LocalDensity.current
        val imeBottomPx = WindowInsets.ime.getBottom(density)
        // Any non-zero IME bottom inset counts as an open keyboard. The value is read on every
        // recomposition, so the layout follows the keyboard as it opens and closes.
        val isKeyboardOpen = imeBottomPx > 0

        // Cross-fades between the two layouts: the new one fades in over 250 ms while the old one
        // fades out over 150 ms.
        AnimatedContent(
            targetState = isKeyboardOpen,
            transitionSpec = {
                fadeIn(tween(250)) togetherWith fadeOut(tween(150))
            },
            label = "pinDialogLayout",
        ) { keyboardOpen ->
            if (keyboardOpen) {
                // ── Tastiera mobile aperta: card compatta in alto ─────────────
                // 4dp sotto lo status bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.55f))
                        .padding(top = insets.calculateTopPadding() + 4.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // Top-aligned so the card stays above the soft keyboard instead of being
                    // centred behind it.
                    PinDialogCompactCard(
                        pin = pin,
                        state = uiState,
                        onPinChange = onPinChange,
                        onDismiss = onDismiss,
                    )
                }
            } else {
                // ── Layout DPAD TV: PIN cells + keypad on-screen ──────────────
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF0D0D1A).copy(alpha = 0.96f),
                                    Color(0xFF16213E).copy(alpha = 0.96f),
                                    Color(0xFF0F3460).copy(alpha = 0.96f),
                                ),
                            ),
                        )
                        .padding(horizontal = 56.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Title, cells and keypad stacked 16dp apart inside a rounded, bordered panel.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .border(1.dp, DialogBorder, RoundedCornerShape(20.dp))
                            .padding(horizontal = 28.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.login_pin_dialog_title),
                            style = MaterialTheme.typography.titleLarge.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                        // Uses the default 44×56dp cells.
                        PinCellsCompact(pin = pin)
                        // The keypad adds its own guards before calling onPinChange. Digits stop
                        // at length 6, and backspace does nothing on an empty PIN. While Loading,
                        // all keys are disabled, and onPinChange would ignore them anyway.
                        NumericKeypadCompact(
                            onDigit = { digit ->
                                if (pin.length < 6) onPinChange(pin + digit)
                            },
                            onBackspace = { if (pin.isNotEmpty()) onPinChange(pin.dropLast(1)) },
                            onClear = { onPinChange("") },
                            disabled = uiState is LoginUiState.Loading,
                        )
                    }
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Numeric keypad compatto (4 righe × 3) — TV-safe, D-pad navigable
// ─────────────────────────────────────────────────────────────────────────────

@Composable
internal fun NumericKeypadCompact(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    disabled: Boolean,
) {
    // FocusRequester montato sul pulsante "1", richiesto all'apertura.
    val firstKeyRequester = remember { FocusRequester() }
    // Runs once each time the keypad enters composition, including after a switch back from the
    // keyboard layout, so focus returns to key "1" every time.
    LaunchedEffect(Unit) {
        // Aspettiamo che il focus-graph del dialog si stabilizzi un attimo.
        delay(100)
        // requestFocus throws if the requester is not yet attached to a focusable node, so the
        // call is wrapped to keep the effect from crashing the dialog.
        runCatching { firstKeyRequester.requestFocus() }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keys form a 3-column grid with 7dp gaps, giving D-pad up/down/left/right an even layout
        // to move through.
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            CompactKeyBtn(
                label = "1",
                modifier = Modifier.focusRequester(firstKeyRequester),
                enabled = !disabled,
                onClick = { onDigit(1) },
            )
            CompactKeyBtn(label = "2", enabled = !disabled, onClick = { onDigit(2) })
            CompactKeyBtn(label = "3", enabled = !disabled, onClick = { onDigit(3) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            CompactKeyBtn(label = "4", enabled = !disabled, onClick = { onDigit(4) })
            CompactKeyBtn(label = "5", enabled = !disabled, onClick = { onDigit(5) })
            CompactKeyBtn(label = "6", enabled = !disabled, onClick = { onDigit(6) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            CompactKeyBtn(label = "7", enabled = !disabled, onClick = { onDigit(7) })
            CompactKeyBtn(label = "8", enabled = !disabled, onClick = { onDigit(8) })
            CompactKeyBtn(label = "9", enabled = !disabled, onClick = { onDigit(9) })
        }
        // Last row: backspace, 0, clear
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // Backspace and clear use the accent background to set them apart from the digit keys.
            CompactKeyBtn(
                label = "⌫",
                enabled = !disabled,
                accent = true,
                onClick = { onBackspace() },
            )
            CompactKeyBtn(label = "0", enabled = !disabled, onClick = { onDigit(0) })
            CompactKeyBtn(
                label = "✕",
                enabled = !disabled,
                accent = true,
                onClick = { onClear() },
            )
        }
    }
}

/**
 * Circular 54dp key. The TV Surface onClick handles D-pad select, and tvTouchClick receives the
 * same handler and enabled flag.
 */
@Composable
private fun CompactKeyBtn(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    accent: Boolean = false,
    onClick: () -> Unit,
) {
    // Focus is shown by the red container. When disabled, the key switches to a darker fill with
    // dimmed text.
    Surface(
        onClick = onClick,
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (accent) Color(0xFF1F1414) else Color(0xFF1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFFE50914),
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.3f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color(0xFF2A2A2A)),
                shape = CircleShape,
            ),
        ),
        modifier = modifier
            .size(54.dp)
            .tvTouchClick(onClick = onClick, enabled = enabled),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                ),
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Card compatta per quando è aperta la tastiera mobile.
// ─────────────────────────────────────────────────────────────────────────────

@Composable
internal fun PinDialogCompactCard(
    modifier: Modifier = Modifier,
    pin: String,
    state: LoginUiState,
    onPinChange: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Hidden BasicTextField che riceve il focus → la IME si apre.
    val focusRequester = remember { FocusRequester() }
    // Used by the IME Done action to drop focus from the hidden field.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the keyboard controller, so it reruns if the controller instance changes. After a
    // 120 ms delay it focuses the hidden field and asks the controller to show the keyboard. Each
    // call is wrapped so that an unattached requester or a missing controller does not throw.
    LaunchedEffect(keyboardController) {
        delay(120)
        runCatching { focusRequester.requestFocus() }
        // Forza esplicitamente l'apertura della tastiera.
        runCatching { keyboardController?.show() }
    }

    // Full-width card with 16dp side margins, a dark gradient, and the same rounded border as the
    // keypad layout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(Color(0xFF161616), Color(0xFF0A0A0A)),
                ),
                alpha = 1f,
            )
            .border(1.dp, DialogBorder, RoundedCornerShape(20.dp))
            .padding(horizontal = 20.dp, vertical = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_eltarex_brand),
            contentDescription = null,
            modifier = Modifier.height(44.dp),
        )

        Spacer(Modifier.height(18.dp))

        Text(
            text = stringResource(R.string.login_pin_dialog_title),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(6.dp))

        Text(
            text = stringResource(R.string.login_pin_dialog_subtitle),
            style = MaterialTheme.typography.bodySmall.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(24.dp))

        // The cells and the text field share one Box. The field is placed second, so it sits on
        // top and receives taps and keyboard input over the cells.
        Box(contentAlignment = Alignment.Center) {
            // Le celle mostrano il PIN; il TextField trasparente sopra riceve
            // l'input reale dalla tastiera IME.
            PinCellsCompact(pin = pin, cellWidth = 40.dp, cellHeight = 52.dp, cellSpacing = 8.dp)

            // The field is invisible: text and cursor are transparent, and it is sized by
            // matchParentSize to the cells' bounds. Its value is always the sanitized pin, so
            // characters rejected by onPinChange (letters, a seventh digit, edits during Loading)
            // disappear on the next recomposition. Done clears focus, and once the IME inset drops
            // to 0 the dialog swaps to the keypad layout.
            BasicTextField(
                value = pin,
                onValueChange = onPinChange,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
            )
        }

        Spacer(Modifier.height(20.dp))

        // Status row
        Box(
            modifier = Modifier.height(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The status row has a fixed 28dp height, so it takes the same space whether it shows
            // an error message, the verifying text, or nothing for other states.
            when (state) {
                is LoginUiState.Error -> Text(
                    text = state.message,
                    color = Color(0xFFFF6B6B),
                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp),
                    textAlign = TextAlign.Center,
                )
                is LoginUiState.Loading -> Text(
                    text = stringResource(R.string.login_pin_dialog_verifying),
                    color = Color(0xFFE6A700),
                    style = MaterialTheme.typography.labelMedium,
                )
                else -> {}
            }
        }

        Spacer(Modifier.height(10.dp))

        // Bottone Chiudi
        Text(
            text = "✕  Chiudi",
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable { onDismiss() }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
            ),
        )
    }
}

/**
 * Draws six fixed cells whatever the PIN length. Characters beyond index 5 are never shown, and
 * each filled cell shows a dot instead of its digit.
 */
@Composable
internal fun PinCellsCompact(
    pin: String,
    cellWidth: androidx.compose.ui.unit.Dp = 44.dp,
    cellHeight: androidx.compose.ui.unit.Dp = 56.dp,
    cellSpacing: androidx.compose.ui.unit.Dp = 8.dp,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(cellSpacing),
    ) {
        // For pin "12": cells 0–1 are filled with a half-white 2dp border, cell 2 is current with
        // a red 2dp border, and cells 3–5 are empty with a grey 1dp border.
        repeat(6) { index ->
            val digit = pin.getOrNull(index)?.toString().orEmpty()
            val isFilled = digit.isNotEmpty()
            // The current cell is the first empty one. With 6 digits no index equals the length,
            // so no cell is highlighted as current.
            val isCurrent = index == pin.length
            Box(
                modifier = Modifier
                    .size(width = cellWidth, height = cellHeight)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (isFilled) Color.White.copy(alpha = 0.08f) else Color(0xFF1A1A1A)
                    )
                    .border(
                        width = if (isCurrent || isFilled) 2.dp else 1.dp,
                        color = when {
                            // Checked before isFilled, although the two never overlap, since index
                            // == pin.length means getOrNull returned null.
                            isCurrent -> Color(0xFFE50914)
                            isFilled -> Color.White.copy(alpha = 0.5f)
                            else -> Color(0xFF2A2A2A)
                        },
                        shape = RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The dot hides the actual digit. Empty cells render an empty string, so all cells
                // keep the same size.
                Text(
                    text = if (isFilled) "●" else "",
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = Color.White,
                        fontSize = 26.sp,
                    ),
                )
            }
        }
    }
}
