/*
 * Builds the account grid from ProfileViewModel flows. Nullable values (user, IPTV line, access
 * code, crew profile) add or drop their tiles as they arrive. A full-width header with the avatar
 * badge sits above a list of tiles rebuilt on every recomposition. Two local flags open the
 * profile-edit dialog and the logout confirmation. Every change, such as rename, avatar, refresh,
 * VPN toggle or logout, is delegated to the view model, and the UI only reflects the updated
 * flows.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import java.text.DateFormat
import java.util.Date

/** One tile of the account grid: a title, an optional value, what a click does. */
data class AccountsSectionData(
    val title: String,
    val value: String? = null,
    val onClick: () -> Unit = {},
)

/**
 * The account: who is signed in (from api/me), the IPTV line (api/live/me), the access code, the
 * active profile's name and avatar, refresh from the server, the VPN (DNS) switch and logout.
 */
@Composable
fun AccountsScreen(viewModel: ProfileViewModel = hiltViewModel()) {
    // The user, iptv, accessCode and crew values start null until their data loads, and the code
    // below treats null as "not yet available".
    val user by viewModel.user.collectAsStateWithLifecycle()
    val iptv by viewModel.iptv.collectAsStateWithLifecycle()
    val accessCode by viewModel.accessCode.collectAsStateWithLifecycle()
    val crew by viewModel.crewProfile.collectAsStateWithLifecycle()
    val refreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
    val vpnActive by viewModel.vpnActive.collectAsStateWithLifecycle()
    // These flags use remember, not rememberSaveable, so an open dialog closes when the screen
    // leaves composition or the activity is recreated.
    var editProfile by remember { mutableStateOf(false) }
    var confirmLogout by remember { mutableStateOf(false) }

    // The tile order is fixed: name, email, group, profile, IPTV status, username and expiry,
    // code, refresh, VPN, logout. Optional tiles are simply omitted when their value is null.
    val tiles = buildList {
        add(AccountsSectionData(stringResource(R.string.account_name), user?.displayName))
        user?.email?.let { add(AccountsSectionData(stringResource(R.string.account_email), it)) }
        add(AccountsSectionData(stringResource(R.string.account_group), user?.displayGroup))
        // Only the profile tile, refresh, VPN and logout have click actions. The other tiles keep
        // the default no-op.
        crew?.let { add(AccountsSectionData(stringResource(R.string.account_profile_eltarex), it.name) { editProfile = true }) }
        // IPTV tiles need both a non-null line and hasIptv true. A missing status still shows its
        // tile with a dash.
        iptv?.takeIf { it.hasIptv }?.let { creds ->
            add(AccountsSectionData(stringResource(R.string.account_iptv_status), creds.status ?: "—"))
            creds.username?.let { add(AccountsSectionData(stringResource(R.string.account_iptv_username), it)) }
            creds.expiresAt?.let {
                // expiresAt is treated as seconds and multiplied into milliseconds, so 86,400
                // becomes 86,400,000. The Long literal keeps the product in Long range. The date
                // is formatted in the default locale's default date style.
                add(AccountsSectionData(stringResource(R.string.account_iptv_expiry), DateFormat.getDateInstance().format(Date(it * 1000L))))
            }
        }
        accessCode?.let { add(AccountsSectionData(stringResource(R.string.account_iptv_code), it)) }
        // The sublabel switches to the in-progress text while isRefreshing is true. The click
        // handler itself is not gated by that flag.
        add(
            AccountsSectionData(
                stringResource(R.string.account_refresh_from_ddl),
                stringResource(if (refreshing) R.string.account_refresh_in_progress else R.string.account_refresh_sublabel),
            ) { viewModel.refresh() }
        )
        // This title is a fixed string rather than a resource, and it also serves as the tile's
        // key below.
        add(AccountsSectionData("VPN", if (vpnActive) "ON" else "OFF") { viewModel.toggleVpn() })
        // The tile only raises the confirmation, and logout runs from the dialog.
        add(AccountsSectionData(stringResource(R.string.settings_account_logout), stringResource(R.string.settings_logout_sub)) { confirmLogout = true })
    }

    // Adaptive columns fit as many 220dp-minimum cells as the width allows. For example, 928dp of
    // usable width gives four columns of 232dp.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(220.dp),
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
    ) {
        // maxLineSpan makes the header take a whole row, whatever the column count.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Without a crew profile the badge is skipped, and the name column stands alone.
                // It shows the loading text until the user arrives.
                crew?.let { CrewBadge(it) }
                Column(Modifier.padding(start = 14.dp)) {
                    Text(
                        user?.displayName ?: stringResource(R.string.account_loading_user),
                        color = SectionText,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(stringResource(R.string.settings_account_subtitle), color = SectionTextMid, fontSize = 13.sp)
                }
            }
        }
        // Titles double as lazy keys, and a lazy grid rejects duplicate keys, so every tile title
        // must stay distinct in each language.
        items(tiles, key = { it.title }) { tile ->
            AccountsSelectionItem(key = tile.title, accountsSectionData = tile)
        }
    }

    // The dialog also needs a crew profile. If crew turns null while the flag is true, nothing is
    // shown, but the flag stays set until dismissed.
    if (editProfile) {
        crew?.let { profile ->
            EditCrewProfileDialog(
                profile = profile,
                onRename = { viewModel.changeDisplayName(it) },
                onAvatar = { viewModel.changeAvatarCharacter(it) },
                onDismiss = { editProfile = false },
            )
        }
    }
    if (confirmLogout) {
        // Dismissing by back or an outside tap only clears the flag.
        Dialog(onDismissRequest = { confirmLogout = false }) {
            Column(
                Modifier
                    .width(380.dp)
                    .background(Color(0xFF131114), RoundedCornerShape(18.dp))
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(stringResource(R.string.settings_logout_confirm), color = SectionText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.settings_logout_sub), color = SectionTextMid, fontSize = 13.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    SectionButton(stringResource(R.string.history_confirm_cancel), primary = false) { confirmLogout = false }
                    // The flag is cleared before logout so the dialog is gone whatever state the
                    // logout leads to.
                    SectionButton(stringResource(R.string.settings_logout_exit)) {
                        confirmLogout = false
                        viewModel.logout()
                    }
                }
            }
        }
    }
}

@Composable
private fun CrewBadge(profile: UserProfile) {
    // The badge background uses the character's primary colour, and CrewAvatar receives its id and
    // emoji.
    val character = profile.avatarCharacter
    Box(
        Modifier.size(64.dp).background(character.primaryColor, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        CrewAvatar(avatarId = character.id, emoji = character.emoji, emojiFontSize = 32.sp)
    }
}

/** Rename the active profile and pick its avatar character. */
@Composable
private fun EditCrewProfileDialog(
    profile: UserProfile,
    onRename: (String) -> Unit,
    onAvatar: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keying on profile.id resets the draft name when another profile becomes active, but keeps
    // the typed text while the same profile updates.
    var name by remember(profile.id) { mutableStateOf(profile.name) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .width(560.dp)
                .background(Color(0xFF131114), RoundedCornerShape(18.dp))
                .padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.account_profile_eltarex), color = SectionText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Input is cut to NAME_MAX_LENGTH characters. With a limit of N, pasting N+5
            // characters keeps only the first N.
            BasicTextField(
                value = name,
                onValueChange = { name = it.take(UserProfile.NAME_MAX_LENGTH) },
                modifier = Modifier
                    .background(Color(0xFF1A1A1A), RoundedCornerShape(10.dp))
                    .border(1.dp, Color(0xFF2A2A2A), RoundedCornerShape(10.dp))
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                textStyle = TextStyle(color = SectionText, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(SectionRed),
            )
            // The draft is sent as typed, with no trimming or empty check here, and the dialog
            // stays open.
            SectionButton(stringResource(R.string.profile_wizard_next)) { onRename(name) }
            Text(stringResource(R.string.account_choose_character), color = SectionTextMid, fontSize = 13.sp)
            LazyVerticalGrid(columns = GridCells.Adaptive(84.dp), modifier = Modifier.height(260.dp)) {
                // The selection mark follows the profile's stored avatarCharacterId. It moves only
                // after the view model emits the updated profile.
                items(EltarexProfile.ALL, key = { it.id }) { character ->
                    Box(Modifier.padding(5.dp)) {
                        // A tap sends the choice at once, with no separate confirm, and the dialog
                        // stays open.
                        AvatarTileCompact(character, isSelected = character.id == profile.avatarCharacterId) { onAvatar(character.id) }
                    }
                }
            }
            // This button runs the same onDismiss as an outside tap, and it discards any unsent
            // draft name.
            SectionButton(stringResource(R.string.update_dismiss), primary = false, onClick = onDismiss)
        }
    }
}
