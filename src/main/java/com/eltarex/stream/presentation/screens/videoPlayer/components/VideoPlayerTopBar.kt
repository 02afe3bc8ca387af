/*
 * Lays out the player's top row with a back button, a title block, a subtitles button and a text
 * button for the aspect mode. The row holds no state: every press goes straight to the callback
 * passed in. The three buttons share one colour set, which is translucent at rest and inverted to
 * white with black content on focus. Each button passes the same callback both to the Surface's
 * onClick and to tvTouchClick.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.eltarex.stream.presentation.theme.BebasNeue

/**
 * Top bar of the player: back, title with the current episode label, subtitle menu and the
 * aspect-mode switch showing [aspectLabel].
 */
@Composable
fun VideoPlayerTopBar(
    title: String,
    episodeLabel: String?,
    onBack: () -> Unit,
    onSubtitlesClick: () -> Unit,
    onAspectClick: () -> Unit,
    aspectLabel: String,
    modifier: Modifier = Modifier,
) {
    // These colours are built once and reused by all three buttons, so they react to focus the
    // same way.
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = Color.White.copy(alpha = 0.08f),
        contentColor = Color.White,
        focusedContainerColor = Color.White,
        focusedContentColor = Color.Black,
    )
    // The row's children are spaced 16 dp apart and centred vertically, with 40 dp side and 24 dp
    // top and bottom padding.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Pressing back runs onBack.
        Surface(
            onClick = onBack,
            modifier = Modifier.size(44.dp).tvTouchClick(onBack),
            shape = ClickableSurfaceDefaults.shape(CircleShape),
            colors = colors,
        ) {
            // The 44 dp circle with 10 dp padding leaves a 24 dp arrow. The auto-mirrored icon
            // flips in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.player_close), Modifier.padding(10.dp))
        }
        // Weight 1f lets the titles take all the width left over, which pushes the two buttons
        // after it to the row's end.
        Column(Modifier.weight(1f)) {
            // The title is held to one line, so a long title is cut rather than growing the bar.
            Text(title, color = Color.White, fontSize = 26.sp, fontFamily = BebasNeue, maxLines = 1)
            // With no episode label, only the title line is shown.
            if (episodeLabel != null) {
                // The label is dimmed to 70 % white so it reads as secondary to the title.
                Text(episodeLabel, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp, maxLines = 1)
            }
        }
        // This button is the same 44 dp circle as back but calls onSubtitlesClick.
        Surface(
            onClick = onSubtitlesClick,
            modifier = Modifier.size(44.dp).tvTouchClick(onSubtitlesClick),
            shape = ClickableSurfaceDefaults.shape(CircleShape),
            colors = colors,
        ) {
            // The padding matches the back button, so both icons draw at 24 dp.
            Icon(Icons.Default.ClosedCaption, stringResource(R.string.player_subtitles_btn), Modifier.padding(10.dp))
        }
        // This button has no fixed size, so its width follows aspectLabel. The rounded shape gives
        // it a pill outline.
        Surface(
            onClick = onAspectClick,
            modifier = Modifier.tvTouchClick(onAspectClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(22.dp)),
            colors = colors,
        ) {
            // The text colour comes from the Surface's content colour, so it turns black when the
            // button has focus.
            Text(
                aspectLabel,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}
