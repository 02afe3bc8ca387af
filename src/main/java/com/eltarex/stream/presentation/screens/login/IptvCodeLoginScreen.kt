/*
 * Collects a 16-digit access code and hands it to the view model for login as soon as the last
 * digit arrives, then navigates when the state reports success. The code string lives in
 * IptvCodeLoginScreen. Three handlers edit it: onDigit, onBackspace and onTextInput. Each clears
 * the model's error, and the two that can complete the code call loginWithCode at length 16. The
 * available width picks the layout: either CodeCells with NumericKeypad16, or
 * IptvCodeCompactContent with a transparent BasicTextField over stacked cells. Off TV, key events
 * from KeyboardEventBus are routed into the same handlers.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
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
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Shared palette: Red marks the active cell, focused keys and the compact heading dot. PanelBg
 * fills the wide layout, and CellBg and CellBorder colour empty cells and idle keys.
 */
private val Red = Color(0xFFE50914)
private val PanelBg = Color(0xFF0A0A0A)
private val CellBg = Color(0xFF1A1A1A)
private val CellBorder = Color(0xFF2A2A2A)

/**
 * IPTV login with a 16-digit numeric code, submitted automatically once all 16 digits are entered.
 * Large screens: a row of code cells and a numeric keypad.
 * Compact screens: stacked cell groups over a hidden text field using the system keyboard.
 */
@Composable
fun IptvCodeLoginScreen(
    onLoginSuccess: () -> Unit,
    onBack: () -> Unit,
    onEnterProfiles: () -> Unit = {},
    model: IptvCodeLoginViewModel = hiltViewModel(),
) {
    // uiState drives both navigation and the input lock. While it is Loading, every edit handler
    // returns early and the keypad is disabled.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The code is held here rather than in the view model, and remember keeps it only across
    // recompositions. It only ever holds digits and never exceeds 16 characters. onDigit stops at
    // 16, and onTextInput filters and truncates.
    var code by remember { mutableStateOf("") }
    val isTv = isLeanbackTv()
    // This is a State holder rather than a plain var so that the key collector, started once
    // below, reads the current layout. The SideEffect in the layout block keeps it updated.
    val isCompact = remember { mutableStateOf(false) }

    // Keyed on uiState, so it reruns for each new state. Only Success navigates, and goToProfiles
    // chooses between the profiles route and the plain success callback.
    LaunchedEffect(uiState) {
        if (uiState is IptvCodeUiState.Success) {
            // uiState is a delegated property, so Kotlin cannot smart-cast it and an explicit cast
            // is needed.
            val success = uiState as IptvCodeUiState.Success
            if (success.goToProfiles) onEnterProfiles() else onLoginSuccess()
        }
    }

    // Example: with 15 digits "123456789012345", pressing 7 makes 16 and submits at once. After
    // that, digits are ignored until the code shrinks. If the login ends in Error, the user must
    // backspace or clear before typing again.
    fun onDigit(d: Int) {
        if (uiState is IptvCodeUiState.Loading || code.length >= 16) return
        code += d
        // Any edit wipes a previous error message immediately, so the status line does not
        // describe a code that is no longer shown.
        model.resetError()
        if (code.length == 16) model.loginWithCode(code)
    }

    // Does nothing while loading or when the code is empty. It only shortens the code, so it never
    // submits.
    fun onBackspace() {
        if (uiState is IptvCodeUiState.Loading || code.isEmpty()) return
        code = code.dropLast(1)
        model.resetError()
    }

    // Receives the whole field value on every change, including deletions and pastes. Example:
    // pasting "1234-5678-9012-3456-99" filters to 18 digits, take(16) keeps "1234567890123456",
    // and the login is sent.
    fun onTextInput(raw: String) {
        if (uiState is IptvCodeUiState.Loading) return
        val v = raw.filter { it.isDigit() }.take(16)
        // A non-digit keystroke filters back to the current code and stops here. So does a 17th
        // digit typed into a full field, since take(16) yields the same 16 digits. Neither resets
        // the error nor resubmits.
        if (v == code) return
        code = v
        model.resetError()
        if (code.length == 16) model.loginWithCode(code)
    }

    // ── Hardware keyboard input on non-TV devices ───────────────────────────
    LaunchedEffect(isTv) {
        // On TV nothing is collected from the bus, so only the keypad edits the code there.
        if (isTv) return@LaunchedEffect
        // The compact layout's text field receives the keys itself; digits and Backspace come
        // through the bus already decoded.
        KeyboardEventBus.events.collect(IptvCodeLoginKeyCollector({ onDigit(it) }, { onBackspace() }, isCompact))
    }

    // BoxWithConstraints supplies maxWidth, which is needed to choose the layout below.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The width is read as maxWidth, so the 800 threshold is in dp, not pixels. A TV is
        // never compact, whatever its width.
        val compact = !isTv && maxWidth < 800.dp
        // SideEffect runs after each successful composition. It publishes the chosen layout to
        // isCompact without writing state during composition.
        SideEffect { isCompact.value = compact }
        // Switching layouts keeps the digits entered, because code is held above both branches.
        if (compact) {
            IptvCodeCompactContent(
                code = code, uiState = uiState,
                onCodeChange = { onTextInput(it) },
                onSwitchMethod = onBack,
            )
        } else {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(PanelBg),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The wide layout uses the single-row variant: 4 groups of 4 smaller cells.
                    CodeCells(code)
                    Spacer(Modifier.height(24.dp))
                    // The fixed 40dp height reserves room for the status text, so the back link
                    // does not move when a message appears or disappears.
                    Box(Modifier.height(40.dp), contentAlignment = Alignment.Center) {
                        // Copied into a local val so the Error branch can smart-cast and read
                        // message.
                        val state = uiState
                        if (state is IptvCodeUiState.Loading) {
                            Text("Verifica codice…", color = Color(0xFFE6A700), fontSize = 13.sp)
                        } else if (state is IptvCodeUiState.Error) {
                            Text(state.message, color = Color(0xFFFF6B6B), fontSize = 13.sp)
                        }
                    }
                    BackLink("← Usa un altro metodo di accesso", onBack)
                }
                // Clear is only offered here. It empties the code and error directly instead of
                // going through a handler, so it also works when the code is already full.
                NumericKeypad16(
                    onDigit = { onDigit(it) },
                    onBackspace = { onBackspace() },
                    onClear = {
                        code = ""
                        model.resetError()
                    },
                    isDisabled = uiState is IptvCodeUiState.Loading,
                )
            }
        }
    }
}

// ── Shared cell grid ─────────────────────────────────────────────────────────

@Composable
private fun CodeCells(code: String, stacked: Boolean = false) {
    // Both variants draw the same 16 cells from the same code string and differ only in
    // arrangement and size.
    if (stacked) {
        // 2 rows of 2 groups of 4 cells, a separator between the groups of a row
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            for (row in 0..1) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (g in 0..1) {
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                            for (c in 0..3) {
                                // Maps row, group and cell to a position in the code. Example: row
                                // 1, group 0, cell 2 gives (2+0)*4+2 = 10, the 11th digit.
                                val idx = (row * 2 + g) * 4 + c
                                val digit = code.getOrNull(idx)?.toString() ?: ""
                                val isFilled = digit.isNotEmpty()
                                // The active cell is the next one to fill. With 16 digits no cell
                                // is active, because the highest index is 15.
                                val isActive = idx == code.length
                                Box(
                                    modifier = Modifier
                                        .size(width = 32.dp, height = 44.dp)
                                        .clip(RoundedCornerShape(7.dp))
                                        .background(if (isFilled) Color.White.copy(alpha = 0.08f) else CellBg)
                                        .border(
                                            width = if (isActive || isFilled) 2.dp else 1.dp,
                                            color = when {
                                                // Active is tested first, but it never overlaps with
                                                // filled, because the cell at index code.length has
                                                // no digit.
                                                isActive -> Red
                                                isFilled -> Color.White.copy(alpha = 0.5f)
                                                else -> CellBorder
                                            },
                                            shape = RoundedCornerShape(7.dp),
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        digit,
                                        style = MaterialTheme.typography.titleMedium.copy(
                                            color = Color.White,
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                    )
                                }
                            }
                        }
                        // One separator per row, drawn only after the first group, so it sits
                        // between the two groups.
                        if (g == 0) Box(Modifier.size(8.dp, 2.dp).background(Color.White.copy(alpha = 0.32f)))
                    }
                }
            }
        }
    } else {
        // 4 groups horizontally
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Flat mapping: group 2, cell 1 gives index 9.
            for (g in 0..3) {
                Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top) {
                    for (c in 0..3) {
                        val idx = g * 4 + c
                        val digit = code.getOrNull(idx)?.toString() ?: ""
                        val isFilled = digit.isNotEmpty()
                        val isActive = idx == code.length
                        Box(
                            modifier = Modifier
                                .size(width = 24.dp, height = 36.dp)
                                .clip(RoundedCornerShape(5.dp))
                                .background(if (isFilled) Color.White.copy(alpha = 0.08f) else CellBg)
                                .border(
                                    width = if (isActive || isFilled) 2.dp else 1.dp,
                                    color = when {
                                        isActive -> Red
                                        isFilled -> Color.White.copy(alpha = 0.5f)
                                        else -> CellBorder
                                    },
                                    shape = RoundedCornerShape(5.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                digit,
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                    }
                }
                // Draws 3 separators, one between each pair of the 4 groups.
                if (g < 3) Box(Modifier.size(6.dp, 2.dp).background(Color.White.copy(alpha = 0.32f)))
            }
        }
    }
}

// ── Numeric keypad ───────────────────────────────────────────────────────────

@Composable
private fun NumericKeypad16(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    isDisabled: Boolean,
) {
    // Attached only to the "1" key, so the keypad opens with focus on it.
    val initial = remember { FocusRequester() }
    // runCatching absorbs the exception requestFocus throws when the requester is not yet attached
    // to a node.
    LaunchedEffect(Unit) { kotlin.runCatching { initial.requestFocus() } }

    Column(
        modifier = Modifier.width(198.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // 0 has its own branch, so the else branch only handles 1 to 9.
        for (row in listOf(
            listOf(1, 2, 3),
            listOf(4, 5, 6),
            listOf(7, 8, 9),
            listOf(-1, 0, -2),  // -1 = backspace, 0 = digit, -2 = clear
        )) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                for (item in row) {
                    when (item) {
                        -1 -> KeyBtnLg("⌫", enabled = !isDisabled, isAction = true, onClick = onBackspace)
                        -2 -> KeyBtnLg("✕", enabled = !isDisabled, isAction = true, onClick = onClear)
                        0 -> KeyBtnLg("0", enabled = !isDisabled, onClick = { onDigit(0) })
                        else -> KeyBtnLg(
                            "$item",
                            modifier = if (item == 1) Modifier.then(Modifier.then(
                                Modifier.focusRequester(initial)
                            )) else Modifier,
                            enabled = !isDisabled,
                            onClick = { onDigit(item) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun KeyBtnLg(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isAction: Boolean = false,
    onClick: () -> Unit,
) {
    // The disabled colours appear while the state is Loading. The red focused container shows the
    // key that D-pad focus is on.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(58.dp)
            .tvTouchClick(onClick = onClick, enabled = enabled),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isAction) Color(0xFF1F1414) else CellBg,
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
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                label,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}

// ── Back link ────────────────────────────────────────────────────────────────

@Composable
private fun BackLink(text: String, onClick: () -> Unit) {
    // Transparent until focused, when it gains a light fill and full-white text.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.60f),
            focusedContainerColor = Color.White.copy(alpha = 0.10f),
            focusedContentColor = Color.White,
        ),
    ) {
        Box(Modifier.padding(horizontal = 12.dp, vertical = 8.dp), contentAlignment = Alignment.TopStart) {
            Text(text, fontSize = 13.sp)
        }
    }
}

// ── Compact layout for mobile ────────────────────────────────────────────────

@Composable
private fun IptvCodeCompactContent(
    code: String,
    uiState: IptvCodeUiState,
    onCodeChange: (String) -> Unit,
    onSwitchMethod: () -> Unit,
) {
    // Targets the hidden text field, so input goes there without the user having to tap the cells
    // first.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Same guard as in the keypad, in case focus is requested before the field is attached.
    LaunchedEffect(Unit) { kotlin.runCatching { requester.requestFocus() } }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // "CODICE DI ACCESSO" label
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Box(Modifier.size(8.dp).clip(CircleShape).background(Red))
            Spacer(Modifier.width(8.dp))
            Text(
                "CODICE DI ACCESSO",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = Red, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.5.sp,
                ),
            )
        }

        Spacer(Modifier.height(14.dp))

        Text(
            "Inserisci il codice",
            style = MaterialTheme.typography.headlineLarge.copy(
                color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.6).sp, lineHeight = 30.sp,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "16 cifre, il codice di accesso che ti è stato fornito.",
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 13.sp, lineHeight = 18.sp,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(28.dp))

        // Cell grid + hidden input overlay
        Box(Modifier, contentAlignment = Alignment.Center) {
            CodeCells(code, stacked = true)
            // matchParentSize stretches the field over the cell grid, and the transparent text and
            // cursor leave only the cells visible. The field holds the same code value, and every
            // change goes to onTextInput.
            BasicTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(requester),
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

        Spacer(Modifier.height(24.dp))

        // Same fixed-height status slot as the wide layout, keeping the link below it in place.
        Box(Modifier.height(40.dp), contentAlignment = Alignment.Center) {
            if (uiState is IptvCodeUiState.Loading) {
                Text("Verifica codice…", color = Color(0xFFE6A700), fontSize = 13.sp)
            } else if (uiState is IptvCodeUiState.Error) {
                // uiState is a plain parameter here, so the smart cast to Error works without a
                // local copy.
                Text(uiState.message, color = Color(0xFFFF6B6B), fontSize = 13.sp)
            }
        }
        Spacer(Modifier.height(8.dp))
        val smStyle = MaterialTheme.typography.bodyMedium.copy(
            color = Color.White.copy(alpha = 0.60f), fontSize = 13.sp,
        )
        // A plain clickable Text rather than a TV Surface, because this layout is never used on
        // TV.
        Text(
            "← Usa un altro metodo di accesso",
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onSwitchMethod)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            style = smStyle,
        )
    }
}
