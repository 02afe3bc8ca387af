/*
 * Renders a six-digit PIN login screen in which every digit, whatever its source, ends up in one
 * pin string held by PinLoginScreen. Digits arrive by one of three paths: the on-screen
 * NumericKeypad in the wide layout, the KeyboardEventBus collector on non-TV devices, or a hidden
 * BasicTextField in the compact layout. Each path caps the pin at six digits and calls resetError
 * when it adds a digit. Each path also calls loginWithPin as soon as the sixth digit lands.
 * BoxWithConstraints picks the compact or the wide layout, and a SideEffect copies that choice
 * into state that the bus collector reads. The screen follows uiState: Loading blocks input and
 * shows a verifying message, Error shows its message, Success calls onLoginSuccess, and
 * SubscriptionRequired replaces the whole screen.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.KeyboardEvent
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

/**
 * Shared palette; Red marks the next cell to fill in PinCells and the focused key in KeyBtn.
 */
private val Red = Color(0xFFE50914)
private val PanelBg = Color(0xFF0A0A0A)
private val CellBg = Color(0xFF1A1A1A)
private val CellBorder = Color(0xFF2A2A2A)

/**
 * Owns the pin buffer and routes all input, so any change to the digit rules (digits only, at most
 * six, resetError on change, auto-submit at six) has to be made on all three input paths here.
 */
@Composable
fun PinLoginScreen(
    onLoginSuccess: () -> Unit,
    onBackToPassword: () -> Unit,
    viewModel: LoginScreenViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection, so new states are only taken while the screen's lifecycle is at
    // least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Declared before the SubscriptionRequired early return, so the typed digits survive that
    // branch; this is why onTryAgain clears the pin itself.
    var pin by remember { mutableStateOf("") }
    val isTvDevice = isLeanbackTv()
    // Vero quando e' attivo il layout compatto (telefono/tablet).
    var useCompactKeyboard by remember { mutableStateOf(false) }

    // Used only by the compact text field, which hands over the whole new field text rather than
    // one key. Non-digits are dropped and the result is cut to six, so a paste of "12a3456789"
    // becomes "123456" and submits at once. With six digits already held, any extra typing yields
    // the same string, and the digits != pin check turns it into a no-op.
    val onPinChange: (String) -> Unit = { raw ->
        // Input ignorato mentre il login e' in corso.
        if (state !is LoginUiState.Loading) {
            val digits = raw.filter { it.isDigit() }.take(6)
            if (digits != pin) {
                pin = digits
                viewModel.resetError()
                if (digits.length == 6) viewModel.loginWithPin(digits)
            }
        }
    }

    // Keyed on state, so the callback runs when uiState changes to Success rather than on every
    // recomposition.
    LaunchedEffect(state) {
        if (state is LoginUiState.Success) onLoginSuccess()
    }

    // The early return leaves the bus effect and both layouts out of composition, which cancels
    // the collector's coroutine until the state changes again. The explicit cast is needed because
    // a delegated property cannot be smart-cast.
    if (state is LoginUiState.SubscriptionRequired) {
        val current = state as LoginUiState.SubscriptionRequired
        SubscriptionRequiredScreen(
            message = current.message,
            onTryAgain = {
                pin = ""
                viewModel.resetSubscriptionRequired()
                onBackToPassword()
            },
        )
        // In SubscriptionRequired il bus tastiera non viene ascoltato.
        return
    }

    // Cattura fisica tastiera su PC: reindirizza i digit nel buffer del PIN.
    LaunchedEffect(isTvDevice) {
        // On TV no collector starts; because the effect is keyed on isTvDevice, it restarts if
        // that value changes.
        if (isTvDevice) return@LaunchedEffect
        // state, pin and useCompactKeyboard are Compose state delegates, so each event reads their
        // current values although the coroutine is launched once. Events are skipped in the
        // compact layout, where digits come only through the text field.
        KeyboardEventBus.events.collect { event ->
            if (useCompactKeyboard) return@collect
            // Presses during Loading are dropped, matching the disabled keypad and the Loading
            // guard in onPinChange.
            if (state is LoginUiState.Loading) return@collect
            when (event) {
                is KeyboardEvent.Digit -> if (pin.length < 6) {
                    // Appends only while fewer than six digits are held; the sixth one triggers
                    // loginWithPin immediately.
                    pin += event.value
                    viewModel.resetError()
                    if (pin.length == 6) viewModel.loginWithPin(pin)
                }
                KeyboardEvent.Backspace -> if (pin.isNotEmpty()) {
                    pin = pin.dropLast(1)
                    viewModel.resetError()
                }
                // Enter submits only a full pin: after an Error the six digits stay in the buffer,
                // so Enter retries them without retyping. With fewer digits, Enter does nothing.
                KeyboardEvent.Enter -> {
                    if (pin.length == 6) viewModel.loginWithPin(pin)
                }
                else -> Unit
            }
        }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Compact when the device is mobile or the width is under 620 dp, so a 600 dp wide desktop
        // window also gets the text-field layout and its bus input is ignored.
        val compactPhoneMode = isMobileDevice() || maxWidth < 620.dp
        // Allinea lo stato letto dal collector della tastiera con il layout corrente.
        SideEffect { useCompactKeyboard = compactPhoneMode }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors = listOf(Color(0xFF1A0000), PanelBg),
                        radius = 1500f,
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Both branches show the same pin and state; only the input source differs: the text
            // field in compact mode, and otherwise the keypad plus the bus on non-TV devices.
            if (compactPhoneMode) {
                PinCompactContent(
                    pin = pin,
                    state = state,
                    onPinChange = onPinChange,
                    onBackToPassword = onBackToPassword,
                )
            } else Row(
                modifier = Modifier
                    .widthIn(max = 980.dp)
                    .padding(horizontal = 56.dp, vertical = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(48.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Colonna sx: logo + titolo + cells + ultima riga.
                Column(
                    modifier = Modifier.width(440.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.logo_eltarex_brand),
                        contentDescription = stringResource(R.string.login_logo_cd),
                        modifier = Modifier.height(64.dp),
                    )
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.login_pin_title),
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = 26.sp,
                        ),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.login_pin_instructions),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.65f),
                            fontSize = 13.sp,
                            lineHeight = 18.sp,
                        ),
                    )
                    Spacer(Modifier.height(20.dp))
                    // Called with compact left false, so the wide layout uses the larger cells.
                    PinCells(pin = pin)
                    Spacer(Modifier.height(14.dp))
                    // Fixed 36 dp height keeps the link below in place whether the slot shows
                    // nothing, the verifying text or an error.
                    Box(
                        modifier = Modifier.height(36.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // Binding state to a local value lets the Error branch smart-cast and read
                        // message.
                        when (val current = state) {
                            is LoginUiState.Loading -> Text(
                                text = stringResource(R.string.login_pin_verifying),
                                color = Color(0xFFE6A700),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            is LoginUiState.Error -> Text(
                                text = current.message,
                                color = Color(0xFFFF6B6B),
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                            )
                            else -> Unit
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    TextLink(stringResource(R.string.login_pin_prefer_credentials), onBackToPassword)
                    // Hint tastiera su PC — evidenzia la digitazione diretta
                    if (!isTvDevice) {
                        Spacer(Modifier.height(6.dp))
                        // Shown only off TV, where the bus collector accepts digits typed on a
                        // physical keyboard.
                        Text(
                            text = "PC mode · digita il codice direttamente con la tastiera",
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = Color.White.copy(alpha = 0.42f),
                                fontSize = 11.sp,
                            ),
                        )
                    }
                }
                // Colonna dx: keypad numerico.
                NumericKeypad(
                    onDigit = { d ->
                        if (pin.length < 6) {
                            // Same cap and auto-submit as the bus path; the keys are disabled
                            // during Loading, so no Loading check is made here.
                            pin += d.toString()
                            viewModel.resetError()
                            if (pin.length == 6) viewModel.loginWithPin(pin)
                        }
                    },
                    onBackspace = {
                        if (pin.isNotEmpty()) {
                            // Backspace on an empty pin is ignored and leaves any error message in
                            // place.
                            pin = pin.dropLast(1)
                            viewModel.resetError()
                        }
                    },
                    onClear = {
                        pin = ""
                        viewModel.resetError()
                    },
                    isLoading = state is LoginUiState.Loading,
                )
            }
        }
    }
}

@Composable
private fun PinCells(pin: String, compact: Boolean = false) {
    // Compact sizes shrink the row from 6×52 + 5×10 = 362 dp to 6×44 + 5×8 = 304 dp wide.
    val cellSize = if (compact) 44.dp else 52.dp
    val cellSizeBig = if (compact) 56.dp else 64.dp
    val cellGap = if (compact) 8.dp else 10.dp
    val cellTextSize = if (compact) 28.sp else 32.sp
    Row(
        horizontalArrangement = Arrangement.spacedBy(cellGap),
        verticalAlignment = Alignment.Top,
    ) {
        // Always six cells, matching the six-digit cap that every input path enforces.
        for (i in 0 until 6) {
            val char = pin.getOrNull(i)?.toString() ?: ""
            val filled = char.isNotEmpty()
            // The cell at index pin.length is the next to fill: with 2 digits, cell 2 gets the Red
            // outline. With six digits the index is 6, which is outside the loop, so no cell is
            // marked.
            val focused = i == pin.length
            Box(
                modifier = Modifier
                    .size(cellSize, cellSizeBig)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (filled) Color.White.copy(alpha = 0.08f) else CellBg)
                    .border(
                        width = if (focused) 2.dp else if (filled) 2.dp else 1.dp,
                        color = when {
                            focused -> Red
                            filled -> Color.White.copy(alpha = 0.5f)
                            else -> CellBorder
                        },
                        shape = RoundedCornerShape(10.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Every filled cell shows the same dot, so the digits themselves are never drawn.
                Text(
                    text = if (filled) "●" else "",
                    style = MaterialTheme.typography.headlineLarge.copy(
                        color = Color.White,
                        fontSize = cellTextSize,
                    ),
                )
            }
        }
    }
}

@Composable
private fun NumericKeypad(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    isLoading: Boolean,
) {
    // Focus moves to key 1 once on entry, so a remote starts on the keypad. runCatching absorbs
    // any exception that requestFocus throws if the requester is not attached yet.
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            KeyBtn("1", modifier = Modifier.focusRequester(firstFocus), enabled = !isLoading) { onDigit(1) }
            KeyBtn("2", enabled = !isLoading) { onDigit(2) }
            KeyBtn("3", enabled = !isLoading) { onDigit(3) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            KeyBtn("4", enabled = !isLoading) { onDigit(4) }
            KeyBtn("5", enabled = !isLoading) { onDigit(5) }
            KeyBtn("6", enabled = !isLoading) { onDigit(6) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            KeyBtn("7", enabled = !isLoading) { onDigit(7) }
            KeyBtn("8", enabled = !isLoading) { onDigit(8) }
            KeyBtn("9", enabled = !isLoading) { onDigit(9) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // The bottom row places backspace and clear as accent keys on either side of 0.
            KeyBtn("⌫", accent = true, enabled = !isLoading) { onBackspace() }
            KeyBtn("0", enabled = !isLoading) { onDigit(0) }
            KeyBtn("✕", accent = true, enabled = !isLoading) { onClear() }
        }
    }
}

@Composable
private fun KeyBtn(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    accent: Boolean = false,
    onClick: () -> Unit,
) {
    // The same onClick and enabled flag go both to Surface and to tvTouchClick; the disabled
    // colors dim every key while Loading.
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .size(64.dp)
            .tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (accent) Color(0xFF1F1414) else CellBg,
            contentColor = Color.White,
            focusedContainerColor = Red,
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.3f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, CellBorder),
                shape = CircleShape,
            ),
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = label,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 22.sp,
                ),
            )
        }
    }
}

@Composable
private fun TextLink(text: String, onClick: () -> Unit) {
    // Transparent until focused, so the link only gains a background while it holds focus.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.6f),
            focusedContainerColor = Color.White.copy(alpha = 0.1f),
            focusedContentColor = Color.White,
        ),
    ) {
        Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), contentAlignment = Alignment.TopStart) {
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                ),
            )
        }
    }
}

/**
 * Layout verticale per smartphone/tablet.
 * Un BasicTextField trasparente sovrapposto a PinCells riceve l'input;
 * all'avvio il campo prende il focus e viene mostrata la tastiera software.
 * Con ImeAction.Done il focus viene rilasciato.
 */
@Composable
private fun PinCompactContent(
    pin: String,
    state: LoginUiState,
    onPinChange: (String) -> Unit,
    onBackToPassword: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Waits 120 ms after first composition before focusing the field and showing the soft
    // keyboard. Each call has its own runCatching, so a failed focus request still lets the
    // keyboard attempt run, and a null controller simply skips it.
    LaunchedEffect(Unit) {
        delay(120)
        runCatching { focusRequester.requestFocus() }
        runCatching { keyboard?.show() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_eltarex_brand),
            contentDescription = stringResource(R.string.login_logo_cd),
            modifier = Modifier.height(56.dp),
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.login_pin_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
            ),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.login_pin_instructions),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
        Spacer(Modifier.height(28.dp))
        Box(contentAlignment = Alignment.Center) {
            PinCells(pin = pin, compact = true)
            // matchParentSize gives the field exactly the cells' bounds, so a tap on the cells
            // lands on the field. Its value is always the hoisted pin and onPinChange decides what
            // is accepted, so a rejected edit leaves the field unchanged.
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
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
            )
        }
        Spacer(Modifier.height(20.dp))
        // Same fixed-height status slot as the wide layout, but centred.
        Box(
            modifier = Modifier.height(36.dp),
            contentAlignment = Alignment.Center,
        ) {
            when (val current = state) {
                is LoginUiState.Loading -> Text(
                    text = stringResource(R.string.login_pin_verifying),
                    color = Color(0xFFE6A700),
                    style = MaterialTheme.typography.bodyMedium,
                )
                is LoginUiState.Error -> Text(
                    text = current.message,
                    color = Color(0xFFFF6B6B),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                )
                else -> Unit
            }
        }
        Spacer(Modifier.height(8.dp))
        // A plain clickable Text replaces the TextLink Surface here; clip comes before clickable
        // so the ripple stays inside the rounded corners.
        Text(
            text = stringResource(R.string.login_pin_prefer_credentials),
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onBackToPassword)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
            ),
        )
    }
}
