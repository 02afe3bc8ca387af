package com.eltarex.stream.presentation.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.toSize

/**
 * Brings the current item into view, if it or its children are focused.
 */
fun Modifier.bringIntoViewIfChildrenAreFocused(paddingValues: PaddingValues = PaddingValues()): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "bringIntoViewIfChildrenAreFocused"
        }
    ) {
        // Hack: We only need to use the current size of this 'Composable' to figure out
        //  how much 'space' it occupies and use that to decide when to bringIntoView this item's
        //  parent.
        // 1. Use onSizeChanged to calculate the size locally.
        // 2. Construct a custom BringIntoViewResponder that changes how much space is reported.
        //Calculating the padding once because we don't have to do it everytime onSizeChanged is called.
        val density = LocalDensity.current
        // Bottom padding minus top padding. For example, top 8dp and bottom 24dp at density 2 give
        // (24 - 8) × 2 = 32px. A larger top padding gives a negative value, which shifts the rect
        // up.
        val paddingInPixels =
            with(density) { (paddingValues.calculateBottomPadding()-paddingValues.calculateTopPadding()).toPx() }
        val paddingCalculatedOffset =
            Offset(
                0f,
                paddingInPixels
            )

        // The localRect passed to calculateRectForParent is ignored; the rect built from the
        // size measured in onSizeChanged is reported instead.
        var myRect = Rect.Zero
        val bringIntoViewResponder = object : BringIntoViewResponder {
            // This node never scrolls anything itself. Only the rect it reports to its parent
            // matters.
            override suspend fun bringChildIntoView(localRect: () -> Rect?) { /* no-op */ }
            override fun calculateRectForParent(localRect: Rect): Rect {
                // Stays Rect.Zero until the first size change.
                return myRect
            }
        }

        onSizeChanged {
            // The rect is this node's full size, moved down by the padding offset.
            myRect = Rect(paddingCalculatedOffset, it.toSize())
        }.bringIntoViewResponder(bringIntoViewResponder)
    }
