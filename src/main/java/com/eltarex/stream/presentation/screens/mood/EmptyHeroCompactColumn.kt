/*
 * Builds the compact empty-state header for one lazy grid cell as a single column: an eyebrow tag,
 * a headline of at most two lines, a supporting line, the mood input bar, quick mood chips, and a
 * closing "PRESET" tag. The three callbacks are not called here. onVoice and onTextSubmit go to
 * MoodInputBar, and onPreset goes to QuickMoodChips.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun LazyGridItemScope.EmptyHeroCompactColumn(
    onVoice: () -> Unit,
    onTextSubmit: (String) -> Unit,
    onPreset: (String) -> Unit
) {
    // Children are left-aligned, with a fixed 16dp gap between each pair.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        EyebrowTag("AI · ELTAREX")
        Text(
            text = "Dimmi come ti senti",
            color = TextHi,
            fontSize = 34.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = (-1.2).sp,
            lineHeight = 38.sp,
            maxLines = 2,
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = "Un'intelligenza guarda il catalogo per te. Premi un mood, parla, oppure scrivi.",
            color = TextMid,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp
        )
        MoodInputBar(onVoice = onVoice, onTextSubmit = onTextSubmit)
        QuickMoodChips(quickChips = QuickChips, onPreset = onPreset)
        // The gap before this spacer, the spacer and the gap after it add up, so the PRESET tag
        // sits 34dp below the chips (16 + 2 + 16).
        Spacer(Modifier.height(2.dp))
        EyebrowTag("PRESET")
    }
}
