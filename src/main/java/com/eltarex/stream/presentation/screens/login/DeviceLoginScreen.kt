/*
 * Renders the device-code login screen from the state flow of DeviceLoginViewModel. It picks a
 * single scrolling column for phones or narrow windows and a two-column layout for wider screens.
 * DeviceLoginScreen collects the state, calls onLoginSuccess on Authorized, and swaps the whole
 * screen for SubscriptionRequiredScreen before any layout is drawn. Both layouts branch on the
 * same DeviceLoginState cases: a spinner while Loading, the QR bitmap and pairing code while
 * WaitingForAuth, and a message with a retry button on Error. Every button calls straight into the
 * view model or the caller's callbacks, so the file keeps no state of its own.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.eltarexStreamButtonShape

/**
 * Accent red for the spinners, the numbered step badges and the Error retry button. The cancel
 * button's focused colour repeats the same value inline, so changing this constant does not change
 * that button.
 */
private val NetflixRed = Color(0xFFE50914)
/**
 * Full-screen background behind both layouts. The mobile column draws no background of its own, so
 * it relies on the Box that uses this colour.
 */
private val DarkBg = Color(0xFF0A0A14)

/**
 * The view model comes from Hilt by default, so callers normally pass only the two navigation
 * callbacks. onLoginSuccess is called only from the effect below, and onUsePassword only from the
 * password buttons.
 */
@Composable
fun DeviceLoginScreen(
    onLoginSuccess: () -> Unit,
    onUsePassword: () -> Unit,
    viewModel: DeviceLoginViewModel = hiltViewModel()
) {
    // Each emission of the view model's state recomposes this screen and gives the LaunchedEffect
    // below a new key.
    val state by viewModel.state.collectAsState()

    // Quando l'auth va a buon fine
    LaunchedEffect(state) {
        // The effect is keyed on state, so it restarts only when the value changes. onLoginSuccess
        // therefore fires once when Authorized arrives, not on every recomposition. While
        // Authorized, the layouts below still draw but show nothing in the QR area.
        if (state is DeviceLoginState.Authorized) {
            onLoginSuccess()
        }
    }

    // This check runs before any layout, so a subscription problem replaces the whole screen. The
    // explicit cast is needed because state is a delegated property, and Kotlin cannot smart-cast
    // it. The retry lambda calls the same viewModel.retry as the Error button.
    if (state is DeviceLoginState.SubscriptionRequired) {
        SubscriptionRequiredScreen(
            (state as DeviceLoginState.SubscriptionRequired).msg,
            { viewModel.retry() }
        )
        // Returning early from the composable skips the Box below entirely while this state lasts.
        return
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg),
        contentAlignment = Alignment.Center
    ) {
        // BoxWithConstraints exposes maxWidth, so the layout choice follows the space actually
        // available and not only the device type.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Phones always get the column layout, and other devices switch to it below 620dp. For
            // example, a 540dp-wide window gets the mobile content while a 960dp-wide screen gets
            // the two columns. The mobile path passes viewModel::cancel as onRefresh, the same
            // action as the wide layout's cancel button.
            if (isMobileDevice() || maxWidth < 620.dp) {
                MobileDeviceLoginContent(
                    state = state,
                    onUsePassword = onUsePassword,
                    onRefresh = viewModel::cancel,
                    onRetry = viewModel::retry
                )
            } else {

                // Wide layout: the instructions sit on the left at a fixed 380dp, and the
                // state-dependent QR column sits on the right, 80dp away.
                Row(
                    modifier = Modifier.padding(48.dp),
                    horizontalArrangement = Arrangement.spacedBy(80.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The fixed width makes the step texts wrap at the same point whatever the
                    // screen size.
                    Column(
                        modifier = Modifier.width(380.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Logo
                        Image(
                            painter = painterResource(R.drawable.logo_eltarex_brand),
                            contentDescription = stringResource(R.string.login_logo_cd),
                            modifier = Modifier.height(120.dp).padding(bottom = 8.dp),
                            contentScale = ContentScale.Fit
                        )

                        // Titolo
                        Text(
                            text = stringResource(R.string.login_device_title),
                            style = MaterialTheme.typography.displaySmall.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        // This spacer adds to the column's 16dp spacing, so the gap between the
                        // title and the first step is 16 + 8 + 16 = 40dp.
                        Spacer(modifier = Modifier.height(8.dp))

                        // Passi
                        StepItem(
                            number = "1",
                            text = stringResource(R.string.login_device_step_1)
                        )
                        StepItem(
                            number = "2",
                            text = stringResource(R.string.login_device_step_2)
                        )
                        StepItem(
                            number = "3",
                            text = stringResource(R.string.login_device_step_3)
                        )
                        StepItem(
                            number = "4",
                            text = stringResource(R.string.login_device_step_4)
                        )

                        // With the column spacing, the gap before the password button works out to
                        // 16 + 16 + 16 = 48dp.
                        Spacer(modifier = Modifier.height(16.dp))

                        // Bottone alternativo
                        Button(
                            onClick = onUsePassword,
                            modifier = Modifier.tvTouchClick(onClick = onUsePassword),
                            shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                            colors = ButtonDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.1f),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White.copy(alpha = 0.2f)
                            )
                        ) {
                            // The enclosing button wires onUsePassword through both onClick and
                            // the tvTouchClick modifier. Every button in this file repeats that
                            // pairing, so a new button should keep both.
                            Text(
                                text = stringResource(R.string.login_device_enter_password),
                                fontSize = 13.sp,
                                color = Color.White
                            )
                        }
                    }

                    // ── Colonna DX: QR Code
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // Binding state to currentState gives a local value that Kotlin can
                        // smart-cast inside each branch, which the delegated state cannot.
                        // Authorized and SubscriptionRequired are listed with empty bodies.
                        // SubscriptionRequired never reaches this point because of the early
                        // return above.
                        when (val currentState = state) {
                            is DeviceLoginState.Loading -> {
                                // This Box matches the 220dp QR image, so the right column keeps
                                // its size when the code arrives.
                                Box(
                                    modifier = Modifier.size(220.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(color = NetflixRed)
                                }
                            }

                            is DeviceLoginState.WaitingForAuth -> {
                                // QR Code
                                Image(
                                    bitmap = currentState.qrBitmap.asImageBitmap(),
                                    contentDescription = stringResource(R.string.login_device_qr_cd),
                                    modifier = Modifier
                                        .size(220.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .border(3.dp, Color.White, RoundedCornerShape(12.dp)),
                                    contentScale = ContentScale.Fit
                                )

                                // URL + codice
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    Text(
                                        text = stringResource(R.string.login_device_or_visit),
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            color = Color.White.copy(alpha = 0.5f),
                                            letterSpacing = 1.sp
                                        )
                                    )
                                    // The address is a literal, while the labels around it come
                                    // from string resources, so it stays the same in every locale.
                                    Text(
                                        text = "tvlogin.example/device",
                                        style = MaterialTheme.typography.bodySmall.copy(
                                            color = Color.White.copy(alpha = 0.7f)
                                        )
                                    )

                                    Spacer(modifier = Modifier.height(12.dp))

                                    Text(
                                        text = stringResource(R.string.login_device_code_label),
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            color = Color.White.copy(alpha = 0.5f),
                                            letterSpacing = 1.sp
                                        )
                                    )
                                    // The monospace font and 4sp letter spacing give each
                                    // character of the pairing code the same width and a clear gap
                                    // from its neighbours.
                                    Text(
                                        text = currentState.code,
                                        style = MaterialTheme.typography.displayMedium.copy(
                                            color = Color.White,
                                            fontWeight = FontWeight.Black,
                                            fontFamily = FontFamily.Monospace,
                                            letterSpacing = 4.sp
                                        )
                                    )
                                }

                                // Bottone cancella
                                Button(
                                    onClick = viewModel::cancel,
                                    modifier = Modifier.tvTouchClick(onClick = viewModel::cancel),
                                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                                    colors = ButtonDefaults.colors(
                                        containerColor = Color.White.copy(alpha = 0.12f),
                                        contentColor = Color.White,
                                        focusedContainerColor = Color(0xFFE50914),
                                        focusedContentColor = Color.White
                                    )
                                ) {
                                    // The enclosing button calls viewModel::cancel. Which state
                                    // comes next is decided by the view model, and this screen
                                    // simply renders whatever it emits.
                                    Text(
                                        text = stringResource(R.string.login_device_change_account),
                                        fontSize = 12.sp,
                                        color = Color.White
                                    )
                                }

                                // Polling indicator
                                Text(
                                    text = stringResource(R.string.login_device_polling),
                                    style = MaterialTheme.typography.bodySmall.copy(
                                        color = Color.White.copy(alpha = 0.3f)
                                    )
                                )
                            }

                            is DeviceLoginState.Error -> {
                                // Error view: the message comes from the state and is shown as-is,
                                // with a retry button beneath it.
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    // The text is centred, so a long message wraps into balanced
                                    // lines under the QR column's width.
                                    Text(
                                        text = currentState.msg,
                                        style = MaterialTheme.typography.bodyMedium.copy(
                                            color = Color(0xFFFF6B6B),
                                            textAlign = TextAlign.Center
                                        )
                                    )

                                    // retry is the same view model call used by
                                    // SubscriptionRequiredScreen, so both failure paths restart
                                    // the flow the same way.
                                    Button(
                                        onClick = viewModel::retry,
                                        modifier = Modifier.tvTouchClick(onClick = viewModel::retry),
                                        shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                                        colors = ButtonDefaults.colors(
                                            containerColor = NetflixRed,
                                            contentColor = Color.White
                                        )
                                    ) {
                                        Text(stringResource(R.string.login_device_retry))
                                    }
                                }
                            }

                            is DeviceLoginState.Authorized,
                            is DeviceLoginState.SubscriptionRequired -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * Phone and narrow-window layout. It gets the state and plain callbacks instead of the view model,
 * so it renders whatever state it is handed. Unlike the wide layout, the QR block comes right
 * after the title and the steps follow it. The whole column scrolls, so every element stays
 * reachable on short screens.
 */
@Composable
private fun MobileDeviceLoginContent(
    state: DeviceLoginState,
    onUsePassword: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit
) {
    // verticalScroll comes before the insets and padding, so the system-bar padding and the
    // 24/28dp margins are part of the scrolled content rather than fixed around it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.logo_eltarex_brand),
            contentDescription = stringResource(R.string.login_logo_cd),
            modifier = Modifier.height(84.dp),
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(R.string.login_device_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )

        // state is a plain parameter here, so each branch smart-casts it without a local copy.
        when (state) {
            is DeviceLoginState.Loading -> {
                // The spinner box is 240dp, the same as this layout's QR image; the wide layout
                // uses 220dp for both.
                Box(
                    modifier = Modifier.size(240.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = NetflixRed)
                }
            }

            is DeviceLoginState.WaitingForAuth -> {
                Image(
                    bitmap = state.qrBitmap.asImageBitmap(),
                    contentDescription = stringResource(R.string.login_device_qr_cd),
                    modifier = Modifier
                        .size(240.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(3.dp, Color.White, RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Fit
                )

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(R.string.login_device_or_visit),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.5f),
                            letterSpacing = 1.sp
                        )
                    )
                    Text(
                        text = "tvlogin.example/device",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.7f)
                        )
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = stringResource(R.string.login_device_code_label),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.5f),
                            letterSpacing = 1.sp
                        )
                    )
                    Text(
                        text = state.code,
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontFamily = FontFamily.Monospace,
                            letterSpacing = 4.sp
                        )
                    )
                }

                // onRefresh is bound to the view model's cancel, so this button does the same as
                // the wide layout's change-account button despite the parameter name.
                Button(
                    onClick = onRefresh,
                    modifier = Modifier.tvTouchClick(onClick = onRefresh),
                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                    colors = ButtonDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.12f),
                        contentColor = Color.White,
                        focusedContainerColor = Color(0xFFE50914),
                        focusedContentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.login_device_change_account),
                        fontSize = 12.sp,
                        color = Color.White
                    )
                }

                Text(
                    text = stringResource(R.string.login_device_polling),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(alpha = 0.3f)
                    )
                )
            }

            is DeviceLoginState.Error -> {
                // The Error branch has no wrapping Column, unlike the wide layout. The message and
                // button take the outer column's 18dp spacing instead.
                Text(
                    text = state.msg,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color(0xFFFF6B6B),
                        textAlign = TextAlign.Center
                    )
                )

                // onRetry is bound to viewModel::retry by DeviceLoginScreen.
                Button(
                    onClick = onRetry,
                    modifier = Modifier.tvTouchClick(onClick = onRetry),
                    shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
                    colors = ButtonDefaults.colors(
                        containerColor = NetflixRed,
                        contentColor = Color.White
                    )
                ) {
                    Text(text = stringResource(R.string.login_device_retry))
                }
            }

            is DeviceLoginState.Authorized,
            is DeviceLoginState.SubscriptionRequired -> {
            }
        }

        // The steps are capped at 420dp but can fill narrower screens. Alignment.Start keeps the
        // rows left-aligned, while the outer column centres everything else.
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The steps use the same four string resources as the wide layout, so both layouts
            // show identical instructions.
            StepItem(number = "1", text = stringResource(R.string.login_device_step_1))
            StepItem(number = "2", text = stringResource(R.string.login_device_step_2))
            StepItem(number = "3", text = stringResource(R.string.login_device_step_3))
            StepItem(number = "4", text = stringResource(R.string.login_device_step_4))
        }

        // This is the same password button as the wide layout, placed last so it sits below the
        // steps.
        Button(
            onClick = onUsePassword,
            modifier = Modifier.tvTouchClick(onClick = onUsePassword),
            shape = ButtonDefaults.shape(shape = eltarexStreamButtonShape),
            colors = ButtonDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.1f),
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.2f)
            )
        ) {
            Text(
                text = stringResource(R.string.login_device_enter_password),
                fontSize = 13.sp,
                color = Color.White
            )
        }
    }
}

/**
 * Draws one numbered instruction row: the number sits in a small red circle with the text beside
 * it. Top alignment keeps the badge level with the first line when the text wraps onto several
 * lines.
 */
@Composable
private fun StepItem(number: String, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the 26dp square is drawn as a
        // circle.
        Box(
            modifier = Modifier
                .size(26.dp)
                .background(NetflixRed, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center
        ) {
            // number is a String so any label can go in the badge. The 26dp circle fits one or two
            // characters at labelMedium size.
            Text(
                text = number,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // The text takes the rest of the row's width, so long step descriptions wrap rather than
        // push the badge out of place.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.8f)
            )
        )
    }
}
