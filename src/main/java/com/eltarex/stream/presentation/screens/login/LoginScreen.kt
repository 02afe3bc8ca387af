/*
 * Builds the sign-in entry screen: a brand header beside or above a panel that shows either the
 * list of sign-in methods or the username/password form. LoginScreen owns the typed identifier,
 * the password and the form toggle. It reads LoginScreenViewModel.uiState and passes callbacks
 * down to LoginMethods and CredentialsForm, while the other three methods only fire navigation
 * callbacks. Credentials go to viewModel.login, and the resulting state drives the screen: Success
 * triggers onLoginSuccess, SubscriptionRequired replaces the whole screen, and Loading and Error
 * are shown inside the form. Field edits and closing the form call resetError, so a shown error
 * clears as soon as the user acts.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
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
import com.eltarex.stream.data.profile.AppBrand
import com.eltarex.stream.presentation.common.BrandImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Shared palette. Red fills the primary button and the text cursor, PanelBg ends the background
 * gradient, and FieldBg and FieldBorder style both the text fields and the non-primary buttons.
 */
private val Red = Color(0xFFE50914)
private val PanelBg = Color(0xFF0A0A0A)
private val FieldBg = Color(0xFF1A1A1A)
private val FieldBorder = Color(0xFF2A2A2A)

/**
 * Sign-in start: the four ways in. Email/username and password are entered here; the QR (device)
 * login, the 6-digit code and the IPTV access code each have their own screen. An account without
 * an active subscription gets the subscription-required screen, as in the other logins.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onDeviceLogin: () -> Unit,
    onPinLogin: () -> Unit,
    onIptvCodeLogin: () -> Unit,
    viewModel: LoginScreenViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection: with the default setting, collecting pauses while the screen's
    // lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the form toggle and both typed values across configuration changes
    // such as rotation, so a half-typed login survives.
    var showCredentials by rememberSaveable { mutableStateOf(false) }
    var identifier by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // Keyed on state, so the effect runs again on every state change. Navigation happens in the
    // effect rather than during composition.
    LaunchedEffect(state) {
        if (state is LoginUiState.Success) onLoginSuccess()
    }

    // Early return: while the view model reports SubscriptionRequired, nothing else of this screen
    // is composed. Try again keeps the identifier but clears the password, so it must be typed
    // again. It then asks the view model to leave that state, which brings the normal layout back.
    if (state is LoginUiState.SubscriptionRequired) {
        SubscriptionRequiredScreen(
            message = (state as LoginUiState.SubscriptionRequired).message,
            onTryAgain = {
                password = ""
                viewModel.resetSubscriptionRequired()
            },
        )
        return
    }

    // Only the identifier is trimmed, so " abc " is sent as "abc". The password goes out exactly
    // as typed, so spaces inside it are kept.
    val submit = { viewModel.login(identifier.trim(), password) }
    // The method panel is built once as a composable lambda and placed by both layouts below. The
    // choice between the method list and the credentials form is therefore made in one place for
    // compact and wide modes.
    val methods: @Composable () -> Unit = {
        if (showCredentials) {
            // Every edit clears a displayed error, and closing clears it too, so an old failure
            // message is not waiting when the form reopens.
            CredentialsForm(
                identifier = identifier,
                password = password,
                state = state,
                onIdentifierChange = { identifier = it; viewModel.resetError() },
                onPasswordChange = { password = it; viewModel.resetError() },
                onSubmit = submit,
                onClose = {
                    showCredentials = false
                    viewModel.resetError()
                },
            )
        } else {
            // Choosing credentials only flips the local toggle; the other three callbacks leave
            // this screen through navigation.
            LoginMethods(
                onCredentials = { showCredentials = true },
                onDeviceLogin = onDeviceLogin,
                onPinLogin = onPinLogin,
                onIptvCodeLogin = onIptvCodeLogin,
            )
        }
    }

    // BoxWithConstraints exposes maxWidth, which chooses between the two layouts below.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(colors = listOf(Color(0xFF1A0000), PanelBg), radius = 1500f)),
        contentAlignment = Alignment.Center,
    ) {
        // Compact when isMobileDevice() returns true or the available width is under 620dp. For
        // example, a 600dp window stacks vertically and a 960dp one uses two columns.
        val compact = isMobileDevice() || maxWidth < 620.dp
        if (compact) {
            // Compact layout: the header sits above the methods in one vertically scrolling
            // column, so the form stays reachable when the height is short.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BrandHeader(compact = true)
                Spacer(Modifier.height(28.dp))
                methods()
            }
        } else {
            // Wide layout: the header and the method panel sit side by side at fixed widths of
            // 400dp and 420dp, with a 56dp gap, inside a row capped at 980dp.
            Row(
                modifier = Modifier
                    .widthIn(max = 980.dp)
                    .padding(horizontal = 56.dp, vertical = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.width(400.dp)) { BrandHeader(compact = false) }
                Column(Modifier.width(420.dp)) { methods() }
            }
        }
    }
}

/**
 * Shows the brand logo, the subtitle and three genre badges. Compact mode centres them for the
 * stacked layout and shrinks the logo from 72dp to 56dp. The logo URL comes from the AppBrand.logo
 * flow, and BrandImage also receives a bundled drawable and a localized content description.
 */
@Composable
private fun BrandHeader(compact: Boolean) {
    val logo by AppBrand.logo.collectAsState()
    Column(horizontalAlignment = if (compact) Alignment.CenterHorizontally else Alignment.Start) {
        BrandImage(
            url = logo,
            fallbackRes = R.drawable.logo_eltarex_brand,
            contentDescription = stringResource(R.string.login_logo_cd),
            modifier = Modifier.height(if (compact) 56.dp else 72.dp),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.login_subtitle),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.White.copy(alpha = 0.72f)),
        )
        Spacer(Modifier.height(14.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Badge(stringResource(R.string.login_badge_movies))
            Badge(stringResource(R.string.login_badge_series))
            Badge(stringResource(R.string.login_badge_anime))
        }
    }
}

/**
 * Pill-shaped outlined label: RoundedCornerShape(50) rounds each corner by half the height, which
 * gives fully round ends.
 */
@Composable
private fun Badge(text: String) {
    Box(
        modifier = Modifier
            .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 5.dp),
    ) {
        Text(text = text, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Lists the four sign-in choices, the first without a sublabel, followed by a registration hint.
 */
@Composable
private fun LoginMethods(
    onCredentials: () -> Unit,
    onDeviceLogin: () -> Unit,
    onPinLogin: () -> Unit,
    onIptvCodeLogin: () -> Unit,
) {
    val firstFocus = remember { FocusRequester() }
    // Runs each time this list enters composition, including after the credentials form closes, so
    // D-pad focus starts on the first button every time. runCatching ignores a failed focus
    // request instead of letting it crash.
    LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = stringResource(R.string.login_choose_method),
            style = MaterialTheme.typography.headlineSmall.copy(color = Color.White, fontWeight = FontWeight.Bold),
        )
        Spacer(Modifier.height(4.dp))
        MethodButton(
            label = stringResource(R.string.login_btn_credentials_label),
            sublabel = null,
            modifier = Modifier.focusRequester(firstFocus),
            onClick = onCredentials,
        )
        MethodButton(stringResource(R.string.login_btn_qr_label), stringResource(R.string.login_btn_qr_sublabel), onClick = onDeviceLogin)
        MethodButton(stringResource(R.string.login_btn_pin_label), stringResource(R.string.login_btn_pin_sublabel), onClick = onPinLogin)
        MethodButton(
            stringResource(R.string.login_btn_iptv_code_label),
            stringResource(R.string.login_btn_iptv_code_sublabel),
            onClick = onIptvCodeLogin,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.login_register_hint),
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 12.sp,
        )
    }
}

/**
 * Full-width clickable tile used both for the method choices and for the form's actions. Surface
 * and tvTouchClick receive the same onClick and enabled flag. With primary set it uses the red
 * fill, and disabled gets its own dim colours, which show while a login is loading. Focus scales
 * it by 2% and swaps the 1dp border for a 2dp white one.
 */
@Composable
private fun MethodButton(
    label: String,
    sublabel: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .fillMaxWidth()
            .tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) Red else FieldBg,
            contentColor = Color.White,
            focusedContainerColor = if (primary) Color(0xFFF40612) else Color.White.copy(alpha = 0.14f),
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.4f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, FieldBorder), RoundedCornerShape(10.dp)),
            focusedBorder = Border(BorderStroke(2.dp, Color.White), RoundedCornerShape(10.dp)),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Column(Modifier.padding(horizontal = 18.dp, vertical = 12.dp)) {
            Text(text = label, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // A null sublabel drops the second line entirely instead of leaving an empty gap.
            if (sublabel != null) {
                Text(text = sublabel, fontSize = 12.sp, color = Color.White.copy(alpha = 0.6f))
            }
        }
    }
}

/**
 * Holds no text of its own: values come in and edits go out through callbacks to LoginScreen,
 * which stores them saveably.
 */
@Composable
private fun CredentialsForm(
    identifier: String,
    password: String,
    state: LoginUiState,
    onIdentifierChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onClose: () -> Unit,
) {
    val identifierFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    // Focus starts on the identifier field when the form appears, and runCatching ignores a failed
    // request.
    LaunchedEffect(Unit) { runCatching { identifierFocus.requestFocus() } }
    // While Loading, the login button is disabled and shows an ellipsis instead of its label, so
    // it cannot be clicked again until the state leaves Loading.
    val loading = state is LoginUiState.Loading

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.login_btn_credentials_label),
            style = MaterialTheme.typography.headlineSmall.copy(color = Color.White, fontWeight = FontWeight.Bold),
        )
        // The keyboard's Next action moves focus to the password field.
        LoginField(
            value = identifier,
            onValueChange = onIdentifierChange,
            label = stringResource(R.string.login_field_username_email),
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
            onIme = { runCatching { passwordFocus.requestFocus() } },
            modifier = Modifier.focusRequester(identifierFocus),
        )
        // The keyboard's Done action submits through the same onSubmit as the login button.
        LoginField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(R.string.login_field_password),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            onIme = onSubmit,
            isPassword = true,
            modifier = Modifier.focusRequester(passwordFocus),
        )
        // Smart cast: inside this branch state is LoginUiState.Error, so its message can be read
        // directly.
        if (state is LoginUiState.Error) {
            Text(text = state.message, color = Color(0xFFFF6B6B), fontSize = 13.sp)
        }
        MethodButton(
            label = if (loading) "…" else stringResource(R.string.login_btn_login),
            sublabel = null,
            enabled = !loading,
            primary = true,
            onClick = onSubmit,
        )
        MethodButton(label = stringResource(R.string.login_btn_credentials_close), sublabel = null, onClick = onClose)
    }
}

/**
 * Labelled single-line text field. The caller's modifier goes on the BasicTextField, not on the
 * outer Column, so a focusRequester passed in targets the editable field itself.
 */
@Composable
private fun LoginField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onIme: () -> Unit,
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(text = label, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        // Both onNext and onDone call onIme, so one callback covers whichever imeAction the caller
        // chose. Password fields are masked only on screen by PasswordVisualTransformation, and
        // the value passed back stays as typed.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .background(FieldBg, RoundedCornerShape(10.dp))
                .border(1.dp, FieldBorder, RoundedCornerShape(10.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
            singleLine = true,
            cursorBrush = SolidColor(Red),
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(onNext = { onIme() }, onDone = { onIme() }),
        )
    }
}
