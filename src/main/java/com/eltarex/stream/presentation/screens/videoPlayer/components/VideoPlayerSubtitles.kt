/*
 * Draws a media3 player's current subtitle text as dark rounded boxes stacked near the bottom
 * centre of the given area. A listener registered for the player's lifetime replaces a remembered
 * list of non-blank cue strings on each cue update, and that state change triggers recomposition.
 * Each string becomes one line box, right-aligned when its first directional letter is
 * right-to-left and centred otherwise.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.tv.material3.Text
import com.eltarex.stream.R

/**
 * Bundled font pair used for every subtitle line; lines request the bold weight.
 */
private val Almarai = FontFamily(
    Font(R.font.almarai_regular, FontWeight.Normal),
    Font(R.font.almarai_bold, FontWeight.Bold),
)

@Composable
fun VideoPlayerSubtitles(
    player: Player,
    modifier: Modifier = Modifier,
) {
    // Written only by the listener and read during composition; an empty list means nothing is
    // drawn.
    val cues = remember { mutableStateOf<List<String>>(emptyList()) }

    // Keyed on player, so passing a different player removes the old listener and registers a new
    // one.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                // Each update replaces the whole list; cues with null or blank text are dropped,
                // so three cues where one is "  " give two lines.
                cues.value = cueGroup.cues.mapNotNull { it.text?.toString()?.takeIf { t -> t.isNotBlank() } }
            }
        }
        player.addListener(listener)
        // Without removal, the listener would keep writing state after this composable leaves
        // composition.
        onDispose { player.removeListener(listener) }
    }

    // Returning early emits no Box at all, so no background or padding is drawn while there is no
    // text.
    if (cues.value.isEmpty()) return

    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // Lines stack top to bottom in the order the player delivered the cues.
        Column(
            modifier = Modifier.padding(horizontal = 60.dp, vertical = 90.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            cues.value.forEach { cue ->
                SubtitleLine(cue)
            }
        }
    }
}

@Composable
private fun SubtitleLine(text: String) {
    // The scan reruns only when the text changes, not on every recomposition.
    val isRtl = remember(text) { text.detectRtl() }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {

        // Alignment is set both as a parameter and inside the style, and both use the same
        // direction test.
        Text(
            text = text,
            textAlign = if (isRtl) TextAlign.Right else TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Almarai,
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.9f),
                    offset = Offset(0f, 2f),
                    blurRadius = 4f,
                ),
                textAlign = if (isRtl) TextAlign.Right else TextAlign.Center,
                lineHeight = 32.sp,
            ),
        )
    }
}

// The first RTL or Latin letter found decides the direction; no such letter means LTR.
private fun String.detectRtl(): Boolean {
    // For "- 12 abc", the dash, space and digits match no range and are skipped; 'a' returns
    // false.
    for (ch in this) {
        val code = ch.code
        val isHebrew = code in 0x0590..0x05FF
        val isArabic = code in 0x0600..0x06FF
        val isSyriac = code in 0x0700..0x074F
        val isThaana = code in 0x0780..0x07BF
        val isArabicSupp = code in 0x0750..0x077F
        val isArabicExt = code in 0x08A0..0x08FF
        val isHebrewPresentation = code in 0xFB1D..0xFB4F
        val isArabicPresentationA = code in 0xFB50..0xFDFF
        val isArabicPresentationB = code in 0xFE70..0xFEFF

        if (isHebrew || isArabic || isSyriac || isThaana ||
            isArabicSupp || isArabicExt || isHebrewPresentation ||
            isArabicPresentationA || isArabicPresentationB
        ) {
            return true
        }

        // Only ASCII letters A–Z and a–z stop the scan as left-to-right; accented Latin letters
        // are skipped.
        val isLatinUpper = code in 0x41..0x5A
        val isLatinLower = code in 0x61..0x7A
        if (isLatinUpper || isLatinLower) return false
    }
    // Reached for empty text or text with no letter from any tested range.
    return false
}
