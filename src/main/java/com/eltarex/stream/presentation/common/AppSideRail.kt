/*
 * Draws a vertical navigation rail for a TV layout that stays narrow until focus enters it, then
 * widens to show labels, the brand wordmark and the profile name. AppSideRail owns a single
 * expanded flag, set from the focus state of the whole rail. It passes that flag down to
 * HeaderZone, to every RailItem and to ProfileTile, which each animate their own text in step with
 * the rail's width tween. The caller's entries scroll in the middle, while search, notifications
 * and the profile tile stay fixed at the bottom. ProfileTile picks its name and avatar from three
 * optional sources in a fixed order of precedence.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.profile.AppBrand

/**
 * Shared colours: the active tint, focus border and badge dot come from MugiRed, and it is
 * internal, so it is visible outside this file within the module.
 */
internal val MugiRed = Color(0xFFE50914)
private val RailBgFrom = Color(0xFF0A0807)
private val RailBgTo = Color(0xFF050505)
private val ItemActive = Color(0xFF1E1517)
private val ItemFocus = Color(0xFF232024)
private val Divider = Color(0xFF1A1A1A)
/**
 * The lockup box is 52dp tall with 6dp vertical padding, which leaves 40dp of content height; that
 * fits the 38dp wordmark and the 34dp skull.
 */
private val BrandLockupHeight = 52.dp
internal val BrandSkullHeight = 34.dp
internal val BrandWordmarkHeight = 38.dp

/**
 * Rail whose width follows its own focus. Moving D-pad focus onto any child expands the whole
 * rail, and moving it out collapses it again. The only state is the expanded flag; the caller
 * supplies entries, click callbacks and the optional user data.
 */
@Composable
fun AppSideRail(
    entries: List<RailEntry>,
    onSearchClick: () -> Unit,
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit = {},
    user: UserDto? = null,
    profile: EltarexProfile? = null,
    userProfile: UserProfile? = null,
    badgeCount: Int = 0,
    modifier: Modifier = Modifier,
) {
    // Single source of truth for collapsed versus expanded. Every child receives it as a parameter
    // rather than tracking focus itself.
    var expanded by remember { mutableStateOf(false) }
    // Animates between 68dp and 232dp over 220ms. The label and wordmark animations below use the
    // same 220ms EaseOutQuart, so text grows with the rail instead of overflowing it.
    val width by animateDpAsState(
        targetValue = if (expanded) 232.dp else 68.dp,
        animationSpec = tween(220, easing = EaseOutQuart),
        label = "rail_width",
    )
    // The edge line is faint while collapsed (0.06 alpha) and brighter while expanded (0.18
    // alpha).
    val borderAlpha by animateFloatAsState(
        targetValue = if (expanded) 0.18f else 0.06f,
        animationSpec = tween(220),
        label = "rail_border_alpha",
    )
    // focusGroup treats the rail as one focus unit. focusRestorer sends focus back to the child
    // that last held it when focus re-enters, so returning to the rail lands on the previous entry
    // rather than the first one.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
            .background(
                Brush.verticalGradient(
                    listOf(
                        RailBgFrom,
                        RailBgTo,
                    ),
                ),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = borderAlpha),
                shape = RoundedCornerShape(topEnd = 0.dp, bottomEnd = 0.dp),
            )
            .focusGroup()
            .focusRestorer()
            // The rail widens while any of its children holds focus.
            .onFocusChanged { expanded = it.hasFocus },
    ) {
        HeaderZone(expanded = expanded)

        // The horizontal padding comes before background, so the 1dp line is drawn inset by 10dp
        // on each side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 10.dp)
                .background(Divider),
        )

        // weight(1f) gives the list all the height left over between the header and the fixed
        // footer, so a long entry list scrolls instead of pushing the footer off screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Labels act as item keys, so labels must be unique within entries; LazyColumn does
            // not accept duplicate keys.
            items(
                entries,
                key = { it.label },
            ) { entry ->
                RailItem(
                    entry = entry,
                    expanded = expanded,
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 10.dp)
                .background(Divider),
        )

        // Footer items sit outside the LazyColumn, so they stay visible however many entries there
        // are.
        Column(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            RailItem(
                entry = RailEntry("Cerca", Icons.Default.Search, false, RailEntryKind.ACCENT, onSearchClick),
                expanded = expanded,
            )
            // Only whether badgeCount is above zero matters here. A count of 5 and a count of 1
            // both show the same dot, and 0 or a negative count shows none.
            RailItem(
                entry = RailEntry("Notifiche", Icons.Default.Notifications, false, RailEntryKind.SECONDARY, onNotificationsClick),
                expanded = expanded,
                badge = badgeCount,
            )
            ProfileTile(
                user = user,
                profile = profile,
                userProfile = userProfile,
                expanded = expanded,
                onClick = onProfileClick,
            )
        }
    }
}

/**
 * Top brand area. It swaps between the collapsed and expanded lockups with a crossfade and resizes
 * with the rail.
 */
@Composable
private fun HeaderZone(expanded: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 6.dp),
    ) {
        Box(
            modifier = Modifier
                .height(BrandLockupHeight)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The old lockup fades out over 120ms. The new one starts fading in at 60ms and takes
            // 180ms, so the swap ends at 240ms. SizeTransform clips the content while the size
            // animates over the rail's 220ms curve.
            AnimatedContent(
                targetState = expanded,
                transitionSpec = {
                    (fadeIn(tween(180, delayMillis = 60)) togetherWith fadeOut(tween(120))) using
                        SizeTransform(clip = true) { _, _ ->
                            tween(220, easing = EaseOutQuart)
                        }
                },
                label = "rail_brand_lockup",
            ) { isExpanded ->
                BrandLockup(expanded = isExpanded)
            }
        }
    }
}

/**
 * One clickable rail row. The active state comes from the entry, and focus is tracked locally to
 * choose icon and label colours.
 */
@Composable
internal fun RailItem(
    entry: RailEntry,
    expanded: Boolean,
    badge: Int = 0,
) {
    var focused by remember { mutableStateOf(false) }
    val bg = if (entry.active) ItemActive else Color.Transparent
    // Tint precedence is active, then focused, then dimmed. An active row that also has focus
    // still gets MugiRed; an inactive focused row gets full white; otherwise the tint is white at
    // 0.62 alpha.
    val iconTint = if (entry.active) MugiRed else if (focused) Color.White else Color.White.copy(alpha = 0.62f)
    val labelColor = if (entry.active || focused) Color.White else Color.White.copy(alpha = 0.72f)

    // The same entry.onClick is passed both to the Surface and to tvTouchClick on its modifier.
    Surface(
        onClick = entry.onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = bg,
            contentColor = Color.White,
            focusedContainerColor = ItemFocus,
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, MugiRed),
                shape = RoundedCornerShape(8.dp),
            ),
        ),
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(44.dp)
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick = entry.onClick),
    ) {
        // Both children align themselves to CenterStart. The 3dp indicator at 6dp start ends at
        // 9dp, clear of the icon row that starts at 18dp.
        Box(Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.TopStart) {
            androidx.compose.animation.AnimatedVisibility(
                visible = entry.active,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 6.dp),
                enter = fadeIn(tween(180)),
                exit = fadeOut(tween(120)),
            ) {
                ActiveIndicator()
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 18.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = entry.icon,
                        contentDescription = entry.label,
                        tint = iconTint,
                        modifier = Modifier.size(22.dp),
                    )
                    // graphicsLayer translation is in pixels, not dp, and it moves only the
                    // drawing, not the layout. The dot therefore does not enlarge the icon box,
                    // and its offset from the icon changes with screen density.
                    if (badge > 0) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(MugiRed)
                                .graphicsLayer {
                                    translationX = 12f
                                    translationY = -10f
                                },
                        )
                    }
                }
                // Showing and hiding the label follows the rail's expanded flag, not this row's
                // own focus, so every label appears together as the rail widens.
                AnimatedVisibility(
                    visible = expanded,
                    enter = expandHorizontally(tween(220, easing = EaseOutQuart)) + fadeIn(tween(180, delayMillis = 60)),
                    exit = shrinkHorizontally(tween(160)) + fadeOut(tween(100)),
                ) {
                    RailItemLabel(
                        label = entry.label,
                        color = labelColor,
                    )
                }
            }
        }
    }
}

/**
 * Bottom profile row: an avatar, plus the name once the rail is expanded. Its data is merged from
 * up to three optional objects.
 */
@Composable
private fun ProfileTile(
    user: UserDto?,
    profile: EltarexProfile?,
    userProfile: UserProfile?,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    // Each source is used only when the ones before it are null. For example, with no userProfile
    // but a profile whose displayName is "Ana", the result is "Ana"; with all three null, it is
    // "Profilo". An empty string is not null, so it is kept.
    val displayName = userProfile?.name ?: profile?.displayName ?: user?.name ?: "Profilo"
    // Each avatar field falls back on its own. If userProfile exists but has no avatarCharacter,
    // the emoji and colour come from profile, while the id still comes from
    // userProfile.avatarCharacterId if that is set.
    val avatarId = userProfile?.avatarCharacterId ?: profile?.id
    val avatarEmoji = userProfile?.avatarCharacter?.emoji ?: profile?.emoji
    val avatarColor = userProfile?.avatarCharacter?.primaryColor ?: profile?.primaryColor
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = ItemFocus,
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, MugiRed),
                shape = RoundedCornerShape(8.dp),
            ),
        ),
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(52.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick = onClick),
    ) {
        Box(Modifier.fillMaxWidth().height(52.dp), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 14.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // When neither source has a primary colour, a fixed dark fill is used. The ring
                // brightens from 0.15 to 0.30 alpha while this tile is focused.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(avatarColor ?: Color(0xFF1F1F1F))
                        .border(1.dp, Color.White.copy(alpha = if (isFocused) 0.30f else 0.15f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    val photoUrl = user?.photoUrl
                    // Avatar precedence: any avatar id wins and uses CrewAvatar. Next comes a
                    // non-blank photo URL. Last is the first letter of displayName, upper-cased,
                    // or "U" when displayName is empty.
                    if (avatarId != null) {
                        CrewAvatar(
                            avatarId = avatarId,
                            emoji = avatarEmoji ?: "🙂",
                            emojiFontSize = 16.sp,
                            modifier = Modifier.size(32.dp),
                        )
                    } else if (!photoUrl.isNullOrBlank()) {
                        AsyncImage(
                            model = photoUrl,
                            contentDescription = displayName,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        Text(
                            displayName.firstOrNull()?.toString()?.uppercase() ?: "U",
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                AnimatedVisibility(
                    visible = expanded,
                    enter = expandHorizontally(tween(220, easing = EaseOutQuart)) + fadeIn(tween(180, delayMillis = 60)),
                    exit = shrinkHorizontally(tween(160)) + fadeOut(tween(100)),
                ) {
                    ProfileName(displayName)
                }
            }
        }
    }
}

/**
 * Brand mark at the top of the rail: the skull alone while collapsed, skull and wordmark (the
 * backend's logo when set, else the bundled one) once the rail is expanded.
 */
@Composable
private fun BrandLockup(expanded: Boolean) {
    // AppBrand.logo is collected as Compose state, so the wordmark recomposes whenever a new logo
    // value is published.
    val logo by AppBrand.logo.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        BrandImage(
            url = null,
            fallbackRes = R.drawable.logo_eltarex_skull,
            contentDescription = null,
            modifier = Modifier.height(BrandSkullHeight),
        )
        // The skull is drawn in both states, and the wordmark is added only when expanded.
        // HeaderZone's AnimatedContent animates between these two layouts.
        if (expanded) {
            BrandImage(
                url = logo,
                fallbackRes = R.drawable.logo_eltarex_brand,
                contentDescription = "Eltarex Stream",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .height(BrandWordmarkHeight),
            )
        }
    }
}

/** Red bar at the start edge of the active rail entry. */
@Composable
private fun ActiveIndicator() {
    // The 22dp height matches the icon size, so the bar lines up with the icon beside it.
    Box(
        modifier = Modifier
            .width(3.dp)
            .height(22.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(MugiRed),
    )
}

/** Entry label, shown beside the icon while the rail is expanded. */
@Composable
private fun RailItemLabel(label: String, color: Color) {
    // A single line keeps long labels from wrapping inside the 232dp expanded rail. The 14dp start
    // padding separates the label from the 22dp icon.
    Text(
        text = label,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        modifier = Modifier.padding(start = 14.dp),
    )
}

/** Profile name beside the avatar while the rail is expanded. */
@Composable
private fun ProfileName(name: String) {
    // A single line keeps a long profile name from wrapping and growing the fixed 52dp tile.
    Text(
        text = name,
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        modifier = Modifier.padding(start = 12.dp),
    )
}
