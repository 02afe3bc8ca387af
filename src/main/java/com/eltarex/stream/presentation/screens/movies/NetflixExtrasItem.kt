/*
 * Builds the "extra content" row of the movie detail screen from the movie's TMDB videos.
 * NetflixExtrasItem is the lazy-list entry point: it turns a video click into a YouTube watch URL
 * written into a shared MutableState. It then passes the videos to ExtraVideosRow, which lays out
 * a title and a horizontal LazyRow of ExtraVideoCard thumbnails. The row applies the
 * focus-restorer parent modifier to the LazyRow and the child modifier only to the first card, so
 * the two must stay paired. The URL state is owned by the caller, which reads it to play the extra
 * trailer.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbVideo
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Extras row. Clicking a video sets its YouTube link as the extra trailer URL.
 */
internal class NetflixExtrasItem(
    private val movieDetails: MovieDetails,
    private val extraTrailerUrlState: MutableState<String?>,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val videos = movieDetails.tmdbVideos
        val onVideoClick = remember {
            { video: TmdbVideo ->
                extraTrailerUrlState.value =
                    "https://www.youtube.com/watch?v=${video.youtubeId}"
                // Makes the lambda's result Unit, so its type is (TmdbVideo) -> Unit as
                // ExtraVideosRow expects.
                Unit
            }
        }
        ExtraVideosRow(
            videos = videos,
            onVideoClick = onVideoClick
        )
    }
}

/**
 * "Contenuti extra" row: one card per TMDB video; the first card carries the row's
 * focus-restorer child modifier, and picking a card hands its video to [onVideoClick].
 */
@Composable
internal fun ExtraVideosRow(
    videos: List<TmdbVideo>,
    onVideoClick: (TmdbVideo) -> Unit,
) {
    // Same insets as the cast row, so the sections line up.
    val hPad = if (LocalDetailCompact.current) 16.dp else 56.dp
    // The title uses a start padding of hPad, matching the LazyRow's horizontal content padding,
    // so the heading lines up with the first card.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.movie_section_extras),
            modifier = Modifier.padding(start = hPad, bottom = 14.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
        // Creates a paired set of modifiers. The parent modifier goes on the LazyRow and the child
        // modifier on one item; both are needed together.
        val restorer = createInitialFocusRestorerModifiers()
        LazyRow(
            modifier = Modifier.then(restorer.parentModifier),
            contentPadding = PaddingValues(horizontal = hPad, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // With an empty video list the title still shows over an empty row, and no card
            // receives the child modifier.
            itemsIndexed(videos) { index, video ->
                // Remembered per video, so the card keeps one click callback until either changes.
                val onClick = remember(onVideoClick, video) { ExtraVideoClickCallback(onVideoClick, video) }
                // Only index 0 gets the restorer child modifier; every other card gets a plain
                // Modifier.
                ExtraVideoCard(video, if (index == 0) restorer.childModifier else Modifier, onClick)
            }
        }
    }
}

/** A 16:9 video thumbnail with a play badge, its name and type under it. */
@Composable
internal fun ExtraVideoCard(
    video: TmdbVideo,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Each card is a fixed 260dp wide. With the 16:9 ratio below, the thumbnail is 260 × 146.25dp,
    // and the text lines sit underneath it.
    Column(modifier = modifier.width(260.dp)) {
        // The same onClick is given both to the Surface and to tvTouchClick. The focused and
        // unfocused container colours are identical, so focus shows only through the white border.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = MovieCardBg,
                contentColor = Color.White,
                focusedContainerColor = MovieCardBg,
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White.copy(alpha = 0.8f)),
                    shape = RoundedCornerShape(8.dp),
                ),
            ),
        ) {
            // A blank thumbnail draws no image, so only the MovieCardBg container and the play
            // badge are visible.
            if (video.thumbnail.isNotBlank()) {
                AsyncImage(
                    model = video.thumbnail,
                    contentDescription = video.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Declared after the image, so the translucent circle with the play icon is drawn on
            // top of the thumbnail, centred in the Surface.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.55f)),
                contentAlignment = Alignment.Center,
            ) {
                // No content description, since the thumbnail image already carries the video
                // name.
                Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
            }
        }
        // The video name is capped at two lines and ends in an ellipsis when longer.
        Text(
            text = video.name,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The type line is left out entirely when the type is blank, so cards can differ in
        // height.
        if (video.type.isNotBlank()) {
            Text(
                text = video.type,
                style = MaterialTheme.typography.labelSmall.copy(
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 11.sp,
                ),
            )
        }
    }
}
