/*
 * Draws a row of toggleable chips, one per condition in filterList. Each toggle builds a new
 * FilterList from the current selection and hands it to onSelectedFilterListUpdated, so the caller
 * owns the selection state and must pass the updated list back in.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

@Composable
fun MovieFilterChipRow(
    filterList: FilterList,
    selectedFilterList: FilterList,
    onSelectedFilterListUpdated: (FilterList) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The parent half of this pair goes on the Row and the child half goes on the first chip only.
    val carouselFocusRestorer = createInitialFocusRestorerModifiers()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .then(carouselFocusRestorer.parentModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        filterList.items.forEachIndexed { index, filterCondition ->
            val selected = (filterCondition in selectedFilterList.items)

            MovieFilterChip(
                text = stringResource(filterCondition.labelId),
                checked = selected,
                onCheckedChange = { checked ->
                    val updated = if (checked) {
                        // Appends the condition at the end, so the selection keeps toggle order
                        // rather than filterList order.
                        selectedFilterList.items + listOf(filterCondition)
                    } else {
                        // Subtracting a set removes every occurrence, e.g. selected [A, B]
                        // unchecked at A gives [B].
                        selectedFilterList.items - setOf(filterCondition)
                    }
                    onSelectedFilterListUpdated.invoke(FilterList(updated))
                },
                modifier = if (index == 0) {
                    Modifier.then(carouselFocusRestorer.childModifier)
                } else {
                    Modifier
                }
            )
        }
    }
}
