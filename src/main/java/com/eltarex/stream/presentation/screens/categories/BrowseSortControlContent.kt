/*
 * Draws the label of one sort mode as 14sp text. When selected it is BrandRed and bold; otherwise
 * it is TextHi with medium weight.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class BrowseSortControlContent(
    private val mode: BrowseSortMode,
    private val selected: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Composes unless the low two flag bits are exactly 0x2 and the composer is skipping. With
        // 0x3 masked, 0x2 marks no change, while any value with bit 0x1 set forces composition.
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    694150596,
                    changed,
                    -1,
                    "com.eltarex.stream.presentation.screens.categories.BrowseSortControl.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CategoriesScreen.kt:921)"
                )
            }
            // Color and weight both come from the same selected flag, so they always switch
            // together.
            Text(
                text = mode.label,
                color = if (selected) {
                    BrandRed
                } else {
                    TextHi
                },
                fontSize = 14.sp,
                fontWeight = if (selected) {
                    FontWeight.Bold
                } else {
                    FontWeight.Medium
                }, composer = composer
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
