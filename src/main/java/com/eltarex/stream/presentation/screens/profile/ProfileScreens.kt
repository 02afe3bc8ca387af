/*
 * Defines the profile area's sections and the small pieces that show them in a sidebar or a phone
 * tab bar. ProfileScreens pairs each section with a label resource and an icon, and its enum name
 * serves as the route. ProfileTabItem relies on that name when it compares the current
 * destination. ProfileKeyHandler is a key callback for the section content. It turns Back into a
 * leftward focus move while a shared flag says the sidebar is not focused.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Sections of the profile area; the route of each is its name. SwitchProfile is an action, not a
 * destination.
 */
enum class ProfileScreens(@StringRes val labelRes: Int, val icon: ImageVector) {
    /**
     * Renaming a constant changes its route, since invoke and ProfileTabItem both use name.
     */
    Accounts(R.string.profile_section_accounts, Icons.Default.Person),
    MyLines(R.string.profile_section_my_lines, Icons.Default.LiveTv),
    Settings(R.string.profile_section_settings, Icons.Default.Settings),
    About(R.string.profile_section_about_app, Icons.Default.Info),
    Language(R.string.profile_section_language, Icons.Default.Translate),
    WatchHistory(R.string.profile_section_watched, Icons.Default.Visibility),
    Cronologia(R.string.profile_section_history, Icons.Default.History),
    SearchHistory(R.string.profile_section_search_history, Icons.AutoMirrored.Filled.ManageSearch),
    AppUpdate(R.string.profile_section_updates, Icons.Default.SystemUpdate),
    HelpAndSupport(R.string.profile_section_help, Icons.AutoMirrored.Filled.HelpOutline),
    SwitchProfile(R.string.profile_section_switch_profile, Icons.Default.SwitchAccount),
    ;

    /** The route of this section. */
    operator fun invoke(): String = name
}

/** Sidebar label of a section. */
@Composable
fun ProfileScreenLabel(screen: ProfileScreens) {
    Text(text = stringResource(screen.labelRes), fontSize = 15.sp, fontWeight = FontWeight.Medium)
}

/** Sidebar icon of a section. */
@Composable
fun ProfileScreenIcon(screen: ProfileScreens) {
    // Every section icon carries the same content description resource; the section's label is not
    // part of it.
    Icon(
        imageVector = screen.icon,
        contentDescription = stringResource(R.string.profile_screen_listItem_icon_content_description),
    )
}

/** One tab of the phone layout's tab bar; the current section is filled red. */
@Composable
fun ProfileTabItem(
    screen: ProfileScreens,
    currentDestination: String?,
    onNavigate: (ProfileScreens) -> Unit,
) {
    // Matches the current route against the enum name; a null destination selects no tab.
    val selected = currentDestination == screen.name
    // The same lambda serves both the Surface click and the touch modifier.
    val onClick = { onNavigate(screen) }
    Surface(
        onClick = onClick,
        modifier = Modifier.height(38.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Color(0xFFE50914) else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
    ) {
        Box(Modifier.height(38.dp).padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
            Text(stringResource(screen.labelRes), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Key handling of the section content: Back while the content has focus sends focus left, back
 * towards the sidebar, instead of leaving the profile area; when nothing lies to the left the key
 * passes on.
 */
internal class ProfileKeyHandler(
    private val focusManager: FocusManager,
    private val isLeftColumnFocused: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only the key-down of Back is handled. Key-up and every other key return false and pass
        // on.
        if (event.type != KeyEventType.KeyDown || event.key != Key.Back) return false
        // With the sidebar focused, Back is left to the next handler.
        if (isLeftColumnFocused.value) return false
        // moveFocus returns false when no focusable lies to the left. The event is then not
        // consumed, and Back goes on to its usual handling.
        return focusManager.moveFocus(FocusDirection.Left)
    }
}
