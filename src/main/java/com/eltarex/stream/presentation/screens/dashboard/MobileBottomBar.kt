/*
 * Builds the phone navigation as one horizontally scrolling LazyRow. The caller passes ready-made
 * rail entries, whose active flag and onClick already encode the routing, plus search,
 * notification and profile state. The row draws the tab items first, then fixed search,
 * notifications and profile items. BottomBarItem draws every icon-and-label item with an optional
 * unread dot, and BottomBarProfileItem resolves avatar and name from the user profile, then the
 * profile, then the account. No state is kept here; every press goes to a callback.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.RailEntry

/**
 * Bar background; BarActive colours both the active tab and the unread dot.
 */
private val BarBg = Color(0xFF0A0807)
private val BarActive = Color(0xFFE50914)

/**
 * Phone / narrow-window navigation: the same entries, search, notifications and profile actions
 * as the TV side rail, in a horizontally scrolling bar at the bottom.
 */
@Composable
internal fun MobileBottomBar(
    entries: List<RailEntry>,
    isSearch: Boolean,
    onSearchClick: () -> Unit,
    onChangeProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    currentUser: UserDto?,
    activeProfile: EltarexProfile?,
    activeUserProfile: UserProfile?,
    notificationsUnreadCount: Int,
) {
    // The background comes before navigationBarsPadding, so the bar colour also fills the system
    // navigation inset while the items sit above it.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(BarBg)
            .navigationBarsPadding()
            .padding(vertical = 6.dp),
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = DashboardLazyListContent(
            entries, isSearch, onSearchClick, onChangeProfileClick, notificationsUnreadCount,
            currentUser, activeProfile, activeUserProfile, onNotificationsClick,
        ),
    )
}

/** Items of [MobileBottomBar]: the tab entries, then search, notifications and the profile. */
internal fun dashboardLazyListContent(
    entries: List<Any>,
    isSearch: Boolean,
    onSearchClick: () -> Unit,
    onChangeProfileClick: () -> Unit,
    notificationsUnreadCount: Int,
    currentUser: UserDto?,
    activeProfile: EltarexProfile?,
    activeUserProfile: UserProfile?,
    onNotificationsClick: () -> Unit,
    scope: LazyListScope,
) {
    // Anything that is not a RailEntry is dropped silently. Labels become item keys, so two tabs
    // with the same label, or a label equal to "search", "notifications" or "profile", give
    // LazyRow duplicate keys, which it rejects at runtime.
    scope.items(entries.filterIsInstance<RailEntry>(), key = { it.label }) { entry ->
        BottomBarItem(entry.label, entry.icon, entry.active, 0, entry.onClick)
    }
    // Search shows as active from isSearch rather than from the entries, and it always gets a
    // badge of 0.
    scope.item(key = "search") {
        BottomBarItem(stringResource(R.string.tab_search), Icons.Filled.Search, isSearch, 0, onSearchClick)
    }
    scope.item(key = "notifications") {
        // Only this item receives a badge. The unread count is passed through unchanged and is
        // never drawn as a number.
        BottomBarItem("Notifiche", Icons.Filled.Notifications, false, notificationsUnreadCount, onNotificationsClick)
    }
    scope.item(key = "profile") {
        BottomBarProfileItem(currentUser, activeProfile, activeUserProfile, onChangeProfileClick)
    }
}

@Composable
private fun BottomBarItem(
    label: String,
    icon: ImageVector,
    active: Boolean,
    badge: Int,
    onClick: () -> Unit,
) {
    // Inactive items use 72 percent white for both the icon and the label.
    val tint = if (active) BarActive else Color.White.copy(alpha = 0.72f)
    Column(
        modifier = Modifier
            .widthIn(min = 64.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Icon(imageVector = icon, contentDescription = label, tint = tint, modifier = Modifier.size(22.dp))
            // A plain dot, as on the rail: any positive count shows it.
            if (badge > 0) {
                // Offset 4 dp right and 2 dp up from the top-right corner, the 8 dp dot straddles
                // the edge of the 22 dp icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 4.dp, y = (-2).dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(BarActive),
                )
            }
        }
        Text(
            text = label,
            color = if (active) Color.White else Color.White.copy(alpha = 0.72f),
            fontSize = 10.sp,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The fallbacks run per field, not per source. If the UserProfile has a name but a null
 * avatarCharacterId, the name comes from it while the avatar id comes from the EltarexProfile.
 * When no source gives a name, the fallback string resource is used.
 */
@Composable
private fun BottomBarProfileItem(
    user: UserDto?,
    profile: EltarexProfile?,
    userProfile: UserProfile?,
    onClick: () -> Unit,
) {
    // Same fallbacks as the rail's profile tile.
    val displayName = userProfile?.name ?: profile?.displayName ?: user?.name
        ?: stringResource(R.string.dashboard_profile_fallback)
    // A null id means no avatar can be drawn, which switches the circle to the initial letter
    // below.
    val avatarId = userProfile?.avatarCharacterId ?: profile?.id
    val avatarEmoji = userProfile?.avatarCharacter?.emoji ?: profile?.emoji
    val avatarColor = userProfile?.avatarCharacter?.primaryColor ?: profile?.primaryColor
    Column(
        modifier = Modifier
            .widthIn(min = 64.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Without a colour from either source, the circle falls back to a fixed dark grey.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(avatarColor ?: Color(0xFF1F1F1F))
                .border(1.dp, Color.White.copy(alpha = 0.15f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (avatarId != null) {
                // The emoji defaults to a smiley when neither source supplies one.
                CrewAvatar(
                    avatarId = avatarId,
                    emoji = avatarEmoji ?: "🙂",
                    emojiFontSize = 12.sp,
                    modifier = Modifier.size(24.dp),
                )
            } else {
                // The initial is the first character uppercased, so a name starting with "e" shows
                // "E". An empty name, which user.name can supply, has no first character and shows
                // "U".
                Text(
                    displayName.firstOrNull()?.toString()?.uppercase() ?: "U",
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The name under the avatar stays on one line and is ellipsized, in the same dimmed white
        // as inactive tabs.
        Text(
            text = displayName,
            color = Color.White.copy(alpha = 0.72f),
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
