/*
 * Holds reusable composable lambdas for the Live TV screen: button contents with a refresh icon
 * and a label, and shimmering placeholder shapes shown in place of real content. The grid and list
 * item lambdas take the item index but ignore it, so every placeholder cell is drawn the same.
 * lambda_4 reads the width available to its BoxWithConstraints to choose between the TV and mobile
 * skeleton layouts.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.SkeletonMovieCard
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.utils.tvShimmer

/**
 * Shared composable lambdas used by the Live TV screen.
 */
object `ComposableSingletons$LiveTvScreenKt` {

    // Content of the "recover playlist" button: refresh icon and bold label.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            "Recupera My IPTV",
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

    /**
     * Placeholder grid cell that draws a skeleton card at a 16:9 aspect ratio, with the card width
     * passed as 180.
     */
    internal val lambda_2: @Composable LazyGridItemScope.(Int) -> Unit = {
        SkeletonMovieCard(aspectRatio = 1.7777778f, cardWidth = 180)
    }

    /**
     * Full-width 16:9 shimmering box with 12dp corners, so its height follows the cell width: a
     * 320dp cell gives 180dp.
     */
    internal val lambda_3: @Composable LazyGridItemScope.(Int) -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(12.dp))
                .tvShimmer()
        )
    }

    // Picks the TV skeleton on wide non-mobile screens, otherwise a mobile grid with 3..6 columns.
    internal val lambda_4: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (!isMobileDevice() && maxWidth >= 620.dp) {
            // Taken only when the device is not judged mobile and at least 620dp of width is
            // available.
            LiveTvSkeletonTv()
        } else {
            // The column count is the width divided by 116dp, truncated, then held to 3..6. For
            // example, 500dp gives 4.31, so 4 columns; 300dp gives 2, raised to 3; 800dp gives 6.
            LiveTvSkeletonMobile((maxWidth / 116.dp).toInt().coerceIn(3, 6))
        }
    }

    /**
     * Pill-shaped chip placeholder, 84 by 34dp. RoundedCornerShape(50) rounds each corner by 50
     * percent of the shorter side, so the ends are full half-circles.
     */
    internal val lambda_5: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            Modifier
                .width(84.dp)
                .height(34.dp)
                .clip(RoundedCornerShape(50))
                .tvShimmer()
        )
    }

    /**
     * Draws the same full-width, 12dp-rounded 16:9 shimmer box as lambda_3.
     */
    internal val lambda_6: @Composable LazyGridItemScope.(Int) -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(12.dp))
                .tvShimmer()
        )
    }

    /**
     * Has no fillMaxWidth and uses 10dp corners, so its size comes only from the aspect ratio
     * applied within the cell's incoming constraints.
     */
    internal val lambda_7: @Composable LazyGridItemScope.(Int) -> Unit = {
        Box(
            Modifier
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(10.dp))
                .tvShimmer()
        )
    }

    // Content of the retry button: refresh icon and label.
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Riprova")
    }
}
