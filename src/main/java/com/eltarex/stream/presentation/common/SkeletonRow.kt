/*
 * Builds shimmering placeholder layouts that stand in for the Home screen while content loads.
 * SkeletonHomeScreen stacks one hero box above four SkeletonMoviesRow rows in a LazyColumn, and
 * each row draws a title bar and a horizontal list of SkeletonMovieCard boxes sized from an
 * ItemDirection. The hero and the rows take their insets from rememberChildPadding, so the
 * placeholders line up. No state is kept, and each call only composes static boxes.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import com.eltarex.stream.presentation.utils.tvShimmer

/**
 * Placeholder poster card shown while a row is loading.
 */
@Composable
fun SkeletonMovieCard(
    modifier: Modifier = Modifier,
    aspectRatio: Float = 0.65625f,
    cardWidth: Int = 130,
) {
    // Height follows from width and ratio, so the defaults give 130 / 0.65625 ≈ 198 dp; clip comes
    // before tvShimmer so the shimmer is drawn inside the rounded corners.
    Box(
        modifier =
            modifier
                .width(cardWidth.dp)
                .aspectRatio(aspectRatio)
                .clip(RoundedCornerShape(8.dp))
                .tvShimmer(),
    )
}

@Composable
fun SkeletonMoviesRow(
    modifier: Modifier = Modifier,
    count: Int = 8,
    direction: ItemDirection = ItemDirection.Vertical,
) {
    val padding = rememberChildPadding()

    Column(modifier = modifier) {
        // Title placeholder
        Box(
            modifier =
                Modifier
                    .padding(
                        start = padding.start,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 12.dp,
                    ).width(140.dp)
                    .height(18.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .tvShimmer(),
        )

        // Padding goes on the content rather than the row, so the first card lines up with the
        // title bar while later cards can scroll under the inset.
        LazyRow(
            contentPadding = PaddingValues(start = padding.start, end = padding.end),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(count) {
                // toInt truncates the Dp value, so a fractional width such as 130.5 dp becomes
                // 130.
                SkeletonMovieCard(
                    aspectRatio = direction.aspectRatio,
                    cardWidth = direction.cardWidth.value.toInt(),
                )
            }
        }
    }
}

@Composable
fun SkeletonHeroCarousel(
    modifier: Modifier = Modifier,
) {
    val padding = rememberChildPadding()
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(400.dp)
                .padding(
                    start = padding.start,
                    top = padding.top,
                    end = padding.start,
                    bottom = 0.dp,
                ).clip(RoundedCornerShape(12.dp))
                .tvShimmer(),
    )
}

/**
 * Full-screen skeleton placeholder for the Home screen.
 */
@Composable
fun SkeletonHomeScreen(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        item { SkeletonHeroCarousel() }
        // With the default count this gives 4 × 8 = 32 card placeholders below the hero.
        items(4) { SkeletonMoviesRow() }
    }
}
