/*
 * Lays out the PIN login dialog, choosing a layout from the measured width. Below 620dp it hands
 * off to a compact card. Otherwise it draws a fixed 740 by 420dp gradient panel, with the logo,
 * title, PIN cells and a status line on the left and a numeric keypad on the right. The PIN text
 * lives in the caller's MutableState, which the keypad callbacks write and this layout reads back,
 * so both share one value. Each accepted edit clears any error through the view model, and the
 * sixth digit sends the whole PIN to the view model's PIN login.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

@Composable
internal fun BoxWithConstraintsScope.PinLoginBoxContent(
    onPinChange: (String) -> Unit,
    onDismiss: () -> Unit,
    pinState: MutableState<String>,
    uiStateRef: State<LoginUiState>,
    viewModel: LoginScreenViewModel,
) {
    // A delegated read calls pinState.value on every access, so the keypad lambdas below see the
    // PIN as it is when a key is pressed, not as it was at composition.
    val pin by pinState
    // Reading the login state through the delegate during composition makes the status line and
    // keypad state recompose when it changes.
    val uiState by uiStateRef
    // Narrow screens get the compact card, wider ones the two-column layout.
    val narrow = maxWidth < 620.dp
    if (narrow) {
        PinDialogCompactCard(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = 48.dp),
            pin,
            uiState,
            onPinChange,
            onDismiss,
        )
    } else {
        // The panel has a fixed size centred in the constraints, and the same 20dp shape is used
        // for clip and border so the gradient and outline share corners.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(740.dp)
                .height(420.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF161616),
                            Color(0xFF0A0A0A),
                        ),
                    ),
                )
                .border(1.dp, DialogBorder, RoundedCornerShape(20.dp)),
        ) {
            // With 32dp padding on each side and 32dp spacing, the keypad gets at most what the
            // 340dp column leaves: 740 - 64 - 340 - 32 = 304dp.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp, vertical = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.width(340.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null content description marks the logo as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.logo_eltarex_brand),
                        contentDescription = null,
                        modifier = Modifier.height(48.dp),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.login_pin_dialog_title),
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            color = Color.White,
                            fontSize = 22.sp,
                        ),
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.login_pin_dialog_subtitle),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        ),
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    PinCellsCompact(
                        pin = pin,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The fixed 28dp height reserves room for the status line, so showing or
                    // hiding a message does not shift the vertically centred column.
                    Box(
                        modifier = Modifier.height(28.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // Binding the delegated state to a local value allows the smart cast that
                        // exposes message on Error; any other state shows nothing.
                        when (val state = uiState) {
                            is LoginUiState.Loading -> Text(
                                text = stringResource(R.string.login_pin_dialog_verifying),
                                color = Color(0xFFE6A700),
                                style = MaterialTheme.typography.labelMedium,
                            )
                            is LoginUiState.Error -> Text(
                                text = state.message,
                                color = Color(0xFFFF6B6B),
                                style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp),
                                textAlign = TextAlign.Start,
                            )
                            else -> {}
                        }
                    }
                }
                // Input is disabled while a login is loading, and digits are ignored once the PIN
                // already holds six characters.
                NumericKeypadCompact(
                    onDigit = { digit ->
                        if (pin.length < 6) {
                            // For example, pin "12345" plus digit "6" writes "123456", and the
                            // length check below then reads the written state and starts the
                            // login.
                            pinState.value = pin + digit
                            // Clearing the error on every edit removes a stale failure message as
                            // soon as the user changes the PIN.
                            viewModel.resetError()
                            // Submit automatically once all six digits are entered.
                            if (pinState.value.length == 6) {
                                viewModel.loginWithPin(pinState.value)
                            }
                        }
                    },
                    onBackspace = {
                        if (pin.isNotEmpty()) {
                            // The emptiness guard keeps backspace on an empty PIN from writing or
                            // resetting anything.
                            pinState.value = pin.dropLast(1)
                            viewModel.resetError()
                        }
                    },
                    onClear = {
                        pinState.value = ""
                        viewModel.resetError()
                    },
                    disabled = uiState is LoginUiState.Loading,
                )
            }
        }
    }
}
