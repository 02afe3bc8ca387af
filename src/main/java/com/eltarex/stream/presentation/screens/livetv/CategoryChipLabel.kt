/*
 * Draws the text inside a category chip: the category name on a single line with fixed padding and
 * size. The weight marks selection. The chip's Surface calls it as a function object with its
 * BoxScope, which the body ignores.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.LiveCategoryDto

internal class CategoryChipLabel(
    private val category: LiveCategoryDto,
    private val selected: Boolean
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val categoryName = category.categoryName
        // Selected chips read Bold and all others Medium, so selection shows even without colour.
        val weight = if (selected) FontWeight.Bold else FontWeight.Medium
        Text(
            text = categoryName,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            fontSize = 13.sp,
            fontWeight = weight,
            maxLines = 1
        )
    }
}
