/*
 * Renders a label-and-value pair as a column: a dimmed, smaller title sits above a larger value,
 * both at normal weight.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
fun TitleValueText(modifier: Modifier = Modifier, title: String, value: String) {
    Column(modifier = modifier) {
        // Alpha 0.75 dims only the title; the caller's modifier applies to the column, so this
        // text starts from a fresh Modifier.
        Text(
            modifier = Modifier.alpha(.75f),
            text = title,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal),
        )
        // The value wraps to at most three lines, and anything longer is cut off there.
        Text(value,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Normal),
            maxLines = 3
        )
    }
}
