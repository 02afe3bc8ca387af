/*
 * Builds the profile picker and its tiles. ProfileSelectionScreen collects the view model's
 * profiles, syncing flag and VPN flag. It keeps the picker's own UI states in remembered
 * MutableStates: manage mode, the edit, unlock and PIN-setup target profiles, and a PIN-saved
 * flag. All of these go into a single ProfileSelectionBoxContent, whose invoke draws the screen.
 * The accessor functions below are how the picker's parts read and change those states.
 * NetflixProfileTile, AddProfileTile and PillButton are TV Surfaces that also take touch through
 * tvTouchClick.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Picker background and tile text colour. VpnGreen marks an active pill in PillButton.
 */
private val PickerBg = Color(0xFF0A0809)
private val TileText = Color(0xFFF3EFEA)
private val VpnGreen = Color(0xFF2ECC71)

/**
 * "Who is watching": picks a profile (PIN-protected ones unlock first), manages profiles (set or
 * remove the PIN, delete), creates one, and opens the settings or toggles the VPN (DNS) choice.
 */
@Composable
fun ProfileSelectionScreen(
    onProfileSelected: (UserProfile) -> Unit,
    onCreateProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    vm: ProfileSelectionViewModel = hiltViewModel(),
) {
    // collectAsState keeps collecting while the screen is composed, whatever the lifecycle state.
    val profiles = vm.profiles.collectAsState()
    val syncing = vm.syncing.collectAsState()
    val vpnActive = vm.vpnActive.collectAsState()
    // Screen-local state that starts over each time the picker enters composition.
    val manageMode = remember { mutableStateOf(false) }
    val editTarget = remember { mutableStateOf<UserProfile?>(null) }
    val unlockTarget = remember { mutableStateOf<UserProfile?>(null) }
    val pinSetTarget = remember { mutableStateOf<UserProfile?>(null) }
    val pinSavedConfirm = remember { mutableStateOf(false) }
    val firstFocusRequester = remember { FocusRequester() }

    // Runs once on first composition; recomposition does not repeat it.
    LaunchedEffect(Unit) { vm.migrateLegacyIfNeeded() }
    // Focus lands on the first tile once there is one.
    val hasProfiles = profiles.value.isNotEmpty()
    // Keyed on whether any profile exists, so focus is requested when the list goes from empty to
    // non-empty, not on every profile change. runCatching swallows the failure if the requester is
    // not yet attached to a tile.
    LaunchedEffect(hasProfiles) {
        if (hasProfiles) runCatching { firstFocusRequester.requestFocus() }
    }

    // Remembered per view model only, so the three callbacks are captured from the first
    // composition. Later lambdas are not seen unless vm changes. The states are passed as objects,
    // so their current values are still read when drawing.
    val content = remember(vm) {
        ProfileSelectionBoxContent(
            profiles = profiles,
            vm = vm,
            onProfileSelected = onProfileSelected,
            onCreateNew = onCreateProfile,
            manageMode = manageMode,
            syncing = syncing,
            firstFocusRequester = firstFocusRequester,
            editTarget = editTarget,
            unlockTarget = unlockTarget,
            onOpenSettings = onOpenSettings,
            vpnActive = vpnActive,
            pinSetTarget = pinSetTarget,
            pinSavedConfirm = pinSavedConfirm,
        )
    }
    BoxWithConstraints(Modifier.fillMaxSize().background(PickerBg)) {
        // with puts content in scope as a receiver alongside the BoxWithConstraints scope, so its
        // invoke runs inside the sized box.
        with(content) { invoke() }
    }
}

// State accessors the picker's parts (ProfileItemContent, ProfileSelectionActions,
// PinSavedConfirmReset) read and write the screen's states through.
internal fun readManageMode(state: State<Boolean>): Boolean = state.value

internal fun writeManageMode(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Like the other setters here, this only assigns. A null profile clears the target, and readers
 * recompose because the state is a MutableState.
 */
internal fun setEditTarget(state: MutableState<UserProfile?>, profile: UserProfile?) {
    state.value = profile
}

internal fun setUnlockTarget(state: MutableState<UserProfile?>, profile: UserProfile?) {
    state.value = profile
}

internal fun setPinSavedConfirm(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reads the value at call time, so callers get the latest VPN flag without holding the State.
 */
internal fun readVpnActive(state: State<Boolean>): Boolean = state.value

/** A profile tile: the avatar on its character colours, a lock when PIN-protected, the name below. */
@Composable
fun NetflixProfileTile(
    profile: UserProfile,
    isEditMode: Boolean,
    focusRequester: FocusRequester?,
    onSelect: () -> Unit,
) {
    val character = profile.avatarCharacter
    // 96dp on mobile, 124dp otherwise.
    val size = if (isMobileDevice()) 96.dp else 124.dp
    // The column is 16dp wider than the tile, e.g. 140dp on TV. The 1.08 focus scale grows a 124dp
    // tile to about 134dp.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(size + 16.dp)) {
        // A focus requester is attached only when one is given. The fill is the same with and
        // without focus, so focus shows only as the white 3dp border and the scale. The profile
        // name is the tile's content description.
        Surface(
            onClick = onSelect,
            modifier = Modifier
                .size(size)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .tvTouchClick(onSelect)
                .semantics { contentDescription = profile.name },
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = character.primaryColor,
                focusedContainerColor = character.primaryColor,
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(3.dp, Color.White), RoundedCornerShape(14.dp)),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
        ) {
            // Gradient from the primary colour to the accent colour at 55% alpha, drawn over the
            // Surface's primary fill.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.linearGradient(listOf(character.primaryColor, character.accentColor.copy(alpha = 0.55f)))),
                contentAlignment = Alignment.Center,
            ) {
                CrewAvatar(
                    avatarId = character.id,
                    emoji = character.emoji,
                    emojiFontSize = if (isMobileDevice()) 44.sp else 56.sp,
                )
                // Edit mode dims the whole tile and shows a pencil. The lock is drawn only outside
                // edit mode, so a PIN-protected profile shows no lock while managing.
                if (isEditMode) {
                    Box(
                        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null, tint = Color.White, modifier = Modifier.size(32.dp))
                    }
                } else if (profile.hasPin) {
                    Icon(
                        Icons.Default.Lock,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp).size(18.dp),
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // Long names are cut to one line with an ellipsis within the column width.
        Text(
            text = profile.name,
            color = TileText,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The "+" tile that starts the create-profile wizard. */
@Composable
fun AddProfileTile(onCreateNew: () -> Unit) {
    // Same sizes as NetflixProfileTile, so this tile matches the profile tiles.
    val size = if (isMobileDevice()) 96.dp else 124.dp
    val label = stringResource(R.string.profile_create_profile)
    // Read here because stringResource is composable and cannot be called inside the semantics
    // block.
    val description = stringResource(R.string.profile_create_new_cd)
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(size + 16.dp)) {
        // Unlike a profile tile, this one has a thin border when unfocused and a brighter fill on
        // focus.
        Surface(
            onClick = onCreateNew,
            modifier = Modifier
                .size(size)
                .tvTouchClick(onCreateNew)
                .semantics { contentDescription = description },
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.06f),
                contentColor = Color.White.copy(alpha = 0.7f),
                focusedContainerColor = Color.White.copy(alpha = 0.16f),
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.18f)), RoundedCornerShape(14.dp)),
                focusedBorder = Border(BorderStroke(3.dp, Color.White), RoundedCornerShape(14.dp)),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(44.dp))
            }
        }
        Spacer(Modifier.height(10.dp))
        Text(text = label, color = TileText.copy(alpha = 0.7f), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A rounded action pill. [selected] fills it white (e.g. manage mode on); [active] marks a switch
 * that is on (the VPN) with a green dot and tint.
 */
@Composable
fun PillButton(
    label: String,
    icon: ImageVector?,
    selected: Boolean = false,
    active: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.height(40.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = when {
                // selected wins over active for the fill. A pill that is both is white, yet keeps
                // the green border and dot, since those follow active alone.
                selected -> Color.White
                active -> VpnGreen.copy(alpha = 0.16f)
                else -> Color.White.copy(alpha = 0.06f)
            },
            contentColor = if (selected) Color.Black else TileText,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                BorderStroke(1.dp, if (active) VpnGreen.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.2f)),
                RoundedCornerShape(50),
            ),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Row(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The green dot marks an active pill; the icon, when given, comes after it and before
            // the label.
            if (active) Box(Modifier.size(8.dp).background(VpnGreen, CircleShape))
            if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Text(text = label, fontSize = 13.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.8.sp)
        }
    }
}
