package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.theme.BebasNeue

@Composable
internal fun GenreSidebarTitle(title: String) {
    // Negative letterSpacing of -0.8sp tightens the condensed BebasNeue heading; start padding
    // 14dp matches the chips' horizontal text padding.
    Text(
        text = title,
        modifier = Modifier.padding(start = 14.dp, bottom = 12.dp),
        color = TextHi, fontSize = 38.sp, fontWeight = FontWeight.Black,
        fontFamily = BebasNeue, letterSpacing = (-0.8).sp)
}
