/*
 * Draws the vertical gap after a section row.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Larger gap after every third row.
@Composable
internal fun SectionRowSpacer(idx: Int) {
    // Index 2 or 5 gets 24.dp; index 0, 1 or 3 gets 6.dp.
    Spacer(Modifier.height(if ((idx + 1) % 3 == 0) 24.dp else 6.dp))
}
