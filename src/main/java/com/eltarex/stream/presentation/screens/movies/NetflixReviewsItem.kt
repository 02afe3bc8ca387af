/*
 * Builds the reviews row of the movie detail screen. NetflixReviewsItem hands the movie's TMDB
 * reviews to ReviewsRow. ReviewsRow draws a title and a horizontal LazyRow of fixed-size
 * ReviewCard surfaces, and gives the focus-restorer child modifier only to the first card. Each
 * card is a clickable Surface with an empty action, which makes it focusable for D-pad scrolling
 * without doing anything when selected. Missing fields are handled card by card: blank author,
 * null rating and blank date each change what is shown.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbReview
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/** TMDB reviews row. */
internal class NetflixReviewsItem(
    private val movieDetails: MovieDetails,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReviewsRow(reviews = movieDetails.tmdbReviews)
    }
}

/**
 * "Recensioni" row: one focusable card per TMDB review, so the D-pad can walk through them; the
 * first card carries the row's focus-restorer child modifier.
 */
@Composable
internal fun ReviewsRow(reviews: List<TmdbReview>) {
    // The same compact and wide insets as the other sections, so the title and the first card line
    // up with them.
    val hPad = if (LocalDetailCompact.current) 16.dp else 56.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.movie_section_reviews),
            modifier = Modifier.padding(start = hPad, bottom = 14.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
        // The parent modifier goes on the LazyRow and the child modifier on the first card; the
        // two are used only as a pair.
        val restorer = createInitialFocusRestorerModifiers()
        LazyRow(
            modifier = Modifier.then(restorer.parentModifier),
            contentPadding = PaddingValues(horizontal = hPad, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // An empty review list leaves the title over an empty row.
            itemsIndexed(reviews) { index, review ->
                ReviewCard(review, if (index == 0) restorer.childModifier else Modifier)
            }
        }
    }
}

/** Author, rating and date over the first lines of the review text. */
@Composable
internal fun ReviewCard(review: TmdbReview, modifier: Modifier = Modifier) {
    // The empty onClick makes the card focusable and clickable with no effect. Each card is fixed
    // at 360 × 190dp, whatever its text length.
    Surface(
        onClick = {},
        modifier = modifier.width(360.dp).height(190.dp),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = MovieCardBg,
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF242424),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, Color.White.copy(alpha = 0.6f)),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        // The children are stacked 8dp apart inside 16dp padding: the header row, the optional
        // date, then the review text.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the author all the width the rating leaves free, so a long name
                // is cut with an ellipsis and the rating stays at the row's end.
                Text(
                    text = review.author.ifBlank { stringResource(R.string.movie_review_anonymous) },
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // A null rating draws nothing. Otherwise it is formatted with one decimal in the
                // default locale, so 8 becomes "8.0", or "8,0" where the comma is the decimal
                // separator.
                review.rating?.let { rating ->
                    Text(
                        text = "\u2B50 ${"%.1f".format(rating)}",
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = Color(0xFFFFC107),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
            // Only the date part of an ISO timestamp, e.g. "2024-03-02".
            review.createdIso?.takeIf { it.isNotBlank() }?.let { created ->
                Text(
                    text = created.take(10),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 11.sp,
                    ),
                )
            }
            // The review body is limited to five lines and ends in an ellipsis, which keeps it
            // inside the fixed card height.
            Text(
                text = review.content,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                ),
                maxLines = 5,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
