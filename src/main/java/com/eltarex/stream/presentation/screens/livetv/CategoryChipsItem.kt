/*
 * Builds one category chip for a lazy row from its index in items, coloured by whether its
 * categoryId equals selectedId. A remote or keyboard click goes through the Surface's onClick, and
 * a touch tap goes through the tvTouchClick modifier. Both paths call onCategorySelected with the
 * same category. The label is drawn by CategoryChipLabel with the same selection flag.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.Glass.NetflixRed

class CategoryChipsItem(
    private val items: List<LiveCategoryDto>,
    private val selectedId: String?,
    private val onCategorySelected: (LiveCategoryDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, since an out-of-range index throws here.
        val category = items[index]
        // A null selectedId leaves every chip unselected unless a categoryId is itself null.
        val isSelected = category.categoryId == selectedId
        // Keying remember on the callback and category keeps the same action instance across
        // recompositions, and rebuilds it only when either one changes.
        val selectAction = remember(onCategorySelected, category) {
            CategorySelectAction(onCategorySelected, category)
        }
        val focusAction = remember(onCategorySelected, category) {
            CategoryFocusAction(onCategorySelected, category)
        }
        // The touch path needs its own handler because the Surface's onClick serves focus-based
        // clicks, and both handlers end in onCategorySelected.
        val modifier = Modifier.tvTouchClick(onClick = focusAction)
        val shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50))
        // A selected chip stays red whether focused or not, while an unselected chip brightens
        // from 0.08 to 0.18 alpha when it gains focus.
        val containerColor = if (isSelected) NetflixRed else Color.White.copy(alpha = 0.08f)
        val focusedContainerColor = if (isSelected) NetflixRed else Color.White.copy(alpha = 0.18f)
        // Unselected text is dimmed to 0.7 alpha, and focusedContentColor below brings any focused
        // chip's text to full white.
        val contentColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.7f)
        Surface(
            onClick = selectAction,
            modifier = modifier,
            shape = shape,
            colors = ClickableSurfaceDefaults.colors(
                containerColor = containerColor,
                contentColor = contentColor,
                focusedContainerColor = focusedContainerColor,
                focusedContentColor = Color.White
            ),
            content = { CategoryChipLabel(category, isSelected)(this) }
        )
    }
}
