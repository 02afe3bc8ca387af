/*
 * Renders one selectable avatar character as a square, colour-filled tile with its name below. The
 * TV and phone variants both delegate to AvatarTileBody and differ only in emoji size and whether
 * a tagline line is shown. The caller passes in the selection, which shows as a white ring and a
 * bold name. Focus adds the same ring plus a slight zoom.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.tvTouchClick

/** An avatar character of the create-profile wizard (TV grid); the selected one has a white ring. */
@Composable
fun AvatarTile(profile: EltarexProfile, isSelected: Boolean, onClick: () -> Unit) =
    AvatarTileBody(profile, isSelected, onClick, emojiSize = 44.sp, showTagline = true)

/** The phone-size avatar tile: smaller, name only. */
@Composable
fun AvatarTileCompact(profile: EltarexProfile, isSelected: Boolean, onClick: () -> Unit) =
    AvatarTileBody(profile, isSelected, onClick, emojiSize = 32.sp, showTagline = false)

/**
 * Shared body of both tile sizes. It keeps no state of its own: the caller owns isSelected and
 * reacts to onClick.
 */
@Composable
private fun AvatarTileBody(
    profile: EltarexProfile,
    isSelected: Boolean,
    onClick: () -> Unit,
    emojiSize: TextUnit,
    showTagline: Boolean,
) {
    // Unselected tiles still get a Border, zero-width and transparent, so the Surface always has a
    // border value. Focus uses its own 3 dp white ring, so a focused tile looks ringed whether it
    // is selected or not.
    val ring = if (isSelected) Border(BorderStroke(3.dp, Color.White), RoundedCornerShape(14.dp)) else Border(BorderStroke(0.dp, Color.Transparent), RoundedCornerShape(14.dp))
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // onClick is wired both to the Surface and through tvTouchClick. The tile is square
        // because aspectRatio(1f) applies to the full column width. The display name is set as the
        // content description. The container colour is the same focused or not, so focus shows
        // only through the border and the 1.06 scale.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .tvTouchClick(onClick)
                .semantics { contentDescription = profile.displayName },
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = profile.primaryColor,
                focusedContainerColor = profile.primaryColor,
            ),
            border = ClickableSurfaceDefaults.border(
                border = ring,
                focusedBorder = Border(BorderStroke(3.dp, Color.White), RoundedCornerShape(14.dp)),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
        ) {
            // The gradient runs from the primary colour to the accent colour at half opacity,
            // drawn over the Surface's primary-colour container.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.linearGradient(listOf(profile.primaryColor, profile.accentColor.copy(alpha = 0.5f)))),
                contentAlignment = Alignment.Center,
            ) {
                // The profile id is passed as avatarId, along with the emoji at the size chosen by
                // the caller.
                CrewAvatar(avatarId = profile.id, emoji = profile.emoji, emojiFontSize = emojiSize)
            }
        }
        Spacer(Modifier.height(6.dp))
        // The name is kept to one line and ellipsized. Selection switches its weight from Medium
        // to Bold, so the choice is visible even without focus.
        Text(
            profile.displayName,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Only the TV tile, with showTagline true, adds the dimmed tagline line.
        if (showTagline) {
            Text(
                profile.tagline,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
