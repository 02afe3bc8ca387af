package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.theme.BebasNeue

/** A short logotype for the grid (Bebas Neue, letter-spaced, adaptive to the background). */
internal class CompactBrandCardWordmark(
    private val platform: PlatformDto,
    private val isDarkLogo: Boolean,
) {
    @Composable
    operator fun invoke() {
        // isDarkLogo means the logo's tone is dark, whose card surface is light, so the text colour
        // then chooses black rather than white.
        Text(
            text = platform.name.uppercase(),
            style = MaterialTheme.typography.displaySmall.copy(
                color = if (isDarkLogo) Color.Black else Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                fontFamily = BebasNeue,
                letterSpacing = 2.sp,
            ),
        )
    }
}
