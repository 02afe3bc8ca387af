package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

// Season selector: a title row and a horizontally scrolling row of season items.

private val LocalDetailCompact = compositionLocalOf { false }

@Composable
internal fun NetflixSeasonSelector(
    list: List<SeriesSeasonDto>,
    selectedSeasonId: Long,
    onSeasonSelected: (Long) -> Unit,
) {
    val compact = LocalDetailCompact.current
    // One padding sets both the title's start inset and the row's content padding, so the title
    // lines up with the first season item. It is 16.dp when compact and 56.dp otherwise, which is
    // the default because the local falls back to false.
    val hPad = if (compact) 16.dp else 56.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment  = Alignment.Start,
    ) {
        Text(
            text  = stringResource(R.string.movie_section_episodes),
            style = MaterialTheme.typography.titleLarge.copy(
                color      = Color.White,
                fontSize   = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier.padding(start = hPad, bottom = 12.dp)
        )
        // The same modifiers instance goes on the row and to every item, so they share one
        // focus-restoring setup.
        val modifiers = createInitialFocusRestorerModifiers()
        LazyRow(
            modifier              = Modifier.then(modifiers.parentModifier),
            contentPadding        = PaddingValues(horizontal = hPad),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The element is ignored because each item gets the whole list and its index. An empty
            // list still shows the title above an empty row.
            itemsIndexed(list) { index, _ ->
                netflixSeasonItem(list, index, selectedSeasonId, onSeasonSelected, modifiers)
            }
        }
    }
}
