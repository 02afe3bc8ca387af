/*
 * Renders one account tile as a card twice as wide as it is tall, with a title and an optional
 * dimmed value line pinned to the bottom-left corner. The same `accountsSectionData.onClick`
 * handler is given to the Surface and to `tvTouchClick`, and the whole tile is composed under a
 * key supplied by the caller.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.tv.material3.surfaceColorAtElevation
import com.eltarex.stream.presentation.common.tvTouchClick

@Composable
fun AccountsSelectionItem(
    modifier: Modifier = Modifier,
    key: Any?,
    accountsSectionData: AccountsSectionData
) {
    // Groups this tile's composition under the caller's key, so any remembered state follows that
    // identity when the surrounding list reorders; null is accepted as a key.
    key(key) {
        // Both the Surface click and `tvTouchClick` receive the same handler. A `focusedScale` of
        // 1f keeps the card at its normal size when it has focus. With `aspectRatio(2f)`, a
        // 320dp-wide slot after padding gives a 160dp-tall card.
        Surface(
            onClick = accountsSectionData.onClick,
            modifier = modifier
                .padding(8.dp)
                .fillMaxWidth()
                .aspectRatio(2f)
                .tvTouchClick(onClick = accountsSectionData.onClick),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(4.dp),
            ),
            shape = ClickableSurfaceDefaults.shape(shape = MaterialTheme.shapes.extraSmall),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is always shown and is sized at 15sp, which overrides the size of
                    // the theme's `titleSmall` style.
                    Text(
                        text = accountsSectionData.title,
                        style = MaterialTheme.typography.titleSmall.copy(fontSize = 15.sp),
                    )
                    // Vertical padding of 2dp on an empty Spacer gives a gap 4dp tall. The gap
                    // stays even when there is no value line below it.
                    Spacer(Modifier.padding(vertical = 2.dp))
                    // When `value` is null, nothing is drawn below the gap, so the title sits
                    // alone at the bottom.
                    accountsSectionData.value?.let {
                        Text(
                            text = it,
                            modifier = Modifier.alpha(0.75f),
                            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal),
                        )
                    }
                }
            }

        )
    }
}
