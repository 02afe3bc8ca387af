/*
 * Turns one configured home section and its movies into a row, choosing the composable from the
 * section's source kind. Continue-watching sections get their own row with a fixed see-all
 * callback. All other sections get a generic movie row whose card direction depends on the section
 * layout and whose see-all action depends on seeAllCatId. Both branches key the row by section id,
 * for example id "7" gives "home_sec_7".
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.ContinueWatchingRow
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.MoviesRow

@Composable
internal fun LazyItemScope.SectionRowItem(
    sec: HomeSection,
    data: List<Movie>,
    onMovieClick: (Movie) -> Unit,
    onContinueWatchingSeeAll: () -> Unit,
    // null hides the view-all action for this row.
    seeAllCatId: String?,
    onCategoryClick: (String) -> Unit,
) {
    // Only the exact string "continue" selects this branch, and any other or unknown sourceKind
    // falls through to MoviesRow.
    if (sec.sourceKind == "continue") {
        // This branch ignores seeAllCatId and onCategoryClick, so its see-all action always calls
        // onContinueWatchingSeeAll.
        ContinueWatchingRow(
            movies = data,
            onMovieClick = onMovieClick,
            onSeeAll = onContinueWatchingSeeAll,
            modifier = Modifier.padding(top = 12.dp),
            title = sec.title,
            sectionKey = "home_sec_${sec.id}",
        )
    } else {
        // The see-all lambda is built only when seeAllCatId is non-null, and remember is keyed on
        // both the callback and the id, so a new lambda appears only when either changes.
        MoviesRow(
            movies = data,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
            title = sec.title,
            titleIcon = iconForSection(sec),
            direction = if (sec.layout == "backdrop") {
                // Only the layout "backdrop" gives horizontal cards.
                ItemDirection.Horizontal
            } else {
                // Any other layout value, including an empty one, gives vertical cards.
                ItemDirection.Vertical
            },
            sectionKey = "home_sec_${sec.id}",
            // remembered so the callback stays stable across recompositions.
            onSeeAll = seeAllCatId?.let { id ->
                remember(onCategoryClick, id) { { onCategoryClick(id) } }
            },
        )
    }
}
