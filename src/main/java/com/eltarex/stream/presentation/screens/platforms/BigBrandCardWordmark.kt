package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.screens.home.wordmarkSize
import com.eltarex.stream.presentation.theme.BebasNeue

/** Upper-case Bebas Neue wordmark, letter-spaced and sized from [wordmarkSize] plus 18sp;
 *  black when [isDarkLogo] is set, white otherwise. */
internal class BigBrandCardWordmark(
    private val platform: PlatformDto,
    private val isDarkLogo: Boolean,
) {
    /**
     * It reads MaterialTheme.typography, so it must be invoked inside the theme that supplies
     * BebasNeue's surrounding styles.
     */
    @Composable
    operator fun invoke() {
        // The name is upper-cased for display only; the size is still computed from the original
        // name, so casing never changes the font size.
        Text(
            text = platform.name.uppercase(),
            style = MaterialTheme.typography.displaySmall.copy(
                color = if (isDarkLogo) Color.Black else Color.White,
                fontSize = (wordmarkSize(platform.name) + 18).sp,
                fontWeight = FontWeight.Black,
                fontFamily = BebasNeue,
                letterSpacing = 3.sp,
            ),
        )
    }
}
