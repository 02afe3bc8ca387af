package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.theme.BebasNeue

/**
 * Text wordmark for a platform card: the upper-cased platform name in
 * Bebas Neue, sized by [wordmarkSize] and colored to contrast with the
 * card background.
 */
@Composable
internal fun BrandCardWordmark(platform: PlatformDto, isDarkLogo: Boolean) {
    // The card background is assumed to be light when isDarkLogo is true, so true picks black text
    // and false picks white; the name is passed raw to wordmarkSize, so sizing follows the name's
    // original length and casing rather than the upper-cased text.
    Text(
        text = platform.name.uppercase(),
        style = MaterialTheme.typography.headlineMedium.copy(
            color = if (isDarkLogo) Color.Black else Color.White,
            fontSize = wordmarkSize(platform.name).sp,
            fontWeight = FontWeight.Black,
            fontFamily = BebasNeue,
            letterSpacing = 2.sp,
        ),
    )
}
