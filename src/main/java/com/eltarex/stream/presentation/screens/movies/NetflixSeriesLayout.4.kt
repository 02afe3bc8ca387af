package com.eltarex.stream.presentation.screens.movies

import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue

private val NetflixRed = Color(0xFFE50914)
private val HotOrange = Color(0xFFFF7A00)
private val HotRed = Color(0xFFF11712)

// Hero section of a series or movie page: backdrop, title, metadata,
// rating, action buttons and the expandable description.
@Composable
private fun NetflixHeroCompact(
    details: MovieDetails,
    currentEpisode: Int,
    currentSeason: Int,
    isSeries: Boolean,
    isFavourite: Boolean,
    playRequester: FocusRequester,
    onPlayClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onFavouriteClick: () -> Unit,
    onMarkWatched: () -> Unit,
    watchProgressPercent: Int?,
    isWatched: Boolean,
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val safeTitle = cleanSeriesTitle(details.name)
    val mobileDevice = isMobileDevice()
    val favouriteAdded = stringResource(R.string.movie_favourite_added)
    val favouriteRemoved = stringResource(R.string.movie_favourite_removed)
    val likeAdded = stringResource(R.string.movie_like_added)
    val likeRemoved = stringResource(R.string.movie_like_removed)
    val dislikeAdded = stringResource(R.string.movie_dislike_added)
    val dislikeRemoved = stringResource(R.string.movie_dislike_removed)
    val watchedMarked = stringResource(R.string.movie_watched_marked)
    val watchedUnmarked = stringResource(R.string.movie_watched_unmarked)
    val hotAdded = stringResource(R.string.movie_hot_added)
    val hotRemoved = stringResource(R.string.movie_hot_removed)
    val likeA11y = stringResource(R.string.movie_like_cd)
    val dislikeA11y = stringResource(R.string.movie_dislike_cd)
    val hotA11y = stringResource(R.string.movie_hot_cd)
    // This description follows the current state, announcing either that the title is already
    // watched or that it can be marked.
    val watchedA11y = if (isWatched) stringResource(R.string.movie_watched_already_cd) else stringResource(R.string.movie_watched_mark_cd)
    // This is held with remember, so the expanded state is lost whenever this composable leaves
    // the composition.
    var descriptionExpanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // ── Backdrop ─────────────────────────────────────────────────────────
        // Landscape: full width with a fixed height, otherwise a 16:9 frame.
        val isWideScreen = configuration.screenWidthDp > configuration.screenHeightDp
        // On a wide screen the backdrop takes 58% of the screen height. For example, 540dp gives
        // about 313dp.
        val backdropModifier = if (isWideScreen) {
            Modifier
                .fillMaxWidth()
                .height((configuration.screenHeightDp * 0.58f).dp)
        } else {
            // In portrait, the height follows the width at 16:9. For example, 360dp wide gives
            // about 202dp.
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        }
        Box(modifier = backdropModifier) {
            // A blank backdrop falls back to the poster. If both are blank, the error placeholder
            // is shown.
            val imageUrl = details.backdropUri.ifBlank { details.posterUri }
            // Loading and error share the same dark placeholder, so a failed load looks the same
            // as one still in progress.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().drawWithContent {
                    // The content is drawn first so that the gradient lies over the image rather
                    // than under it.
                    drawContent()
                    // Darkens the top edge and fades the bottom into the background
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0f to Color.Black.copy(alpha = 0.55f),
                                0.2f to Color.Transparent,
                                0.65f to Color.Transparent,
                                1f to Color(0xFF0A0A0A)
                            )
                        )
                    )
                },
                contentScale = ContentScale.Crop,
                loading = { Box(Modifier.fillMaxSize().background(Color(0xFF161616))) },
                success = { SubcomposeAsyncImageContent() },
                error = { Box(Modifier.fillMaxSize().background(Color(0xFF161616))) }
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 2.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 1. Title / TMDB logo
            if (details.tmdbLogoUrl.isNotBlank()) {
                // Height is clamped so oversized artwork stays within bounds.
                AsyncImage(
                    model = details.tmdbLogoUrl,
                    contentDescription = safeTitle,
                    modifier = Modifier.fillMaxWidth(0.72f).heightIn(min = 44.dp, max = 96.dp),
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.CenterStart
                )
            } else {
                // This text is the fallback title, used only when no logo URL is present.
                Text(
                    text = safeTitle,
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black, lineHeight = 30.sp
                    ),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // 2. Metadata Row (kind • year • episodes • HD)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(if (isSeries) R.string.movie_kind_series else R.string.movie_kind_film),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 2.sp
                    )
                )
                // Each optional item draws its own separator in front of it. Because the kind
                // label always comes first, no row ever starts or ends with a dot.
                if (details.releaseDate.isNotBlank()) {
                    DotSep()
                    Text(
                        text = details.releaseDate,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp, fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                if (isSeries) {
                    DotSep()
                    Text(
                        text = (if (currentSeason > 1) "$currentSeason st · " else "") + "$currentEpisode ep",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp
                        )
                    )
                }
                // The HD badge is shown on every title. No field of details decides it.
                DotSep()
                Box(
                    modifier = Modifier
                        .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(
                        text = stringResource(R.string.movie_badge_hd),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 10.sp, fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            // 3. Rating Row (Stars / Match)
            if (details.tmdbRating.isNotBlank()) {
                // A decimal comma is turned into a point so that "7,8" parses like "7.8". Any text
                // that still fails to parse gives a null match, which hides the badge, but the raw
                // rating text is still shown.
                val ratingVal = details.tmdbRating.replace(',', '.').toFloatOrNull()
                // The match percentage is the rating times ten, truncated and clamped to 0..100.
                // For example, 7.8 gives 78, 7.85 also gives 78, and a stray 12 gives 100.
                val matchPct = ratingVal?.let { (it * 10).toInt().coerceIn(0, 100) }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Row(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "★", style = MaterialTheme.typography.titleMedium.copy(color = Color(0xFFFFC107), fontSize = 18.sp))
                        Text(
                            text = details.tmdbRating,
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Black
                            )
                        )
                        Text(
                            text = "/10",
                            style = MaterialTheme.typography.bodySmall.copy(color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
                        )
                    }
                    // The badge appears only for ratings of 5.0 and up. A 4.9 gives 49 and shows
                    // the star pill alone.
                    if (matchPct != null && matchPct >= 50) {
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF46D369).copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                                .border(1.dp, Color(0xFF46D369), RoundedCornerShape(8.dp))
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                        ) {
                            Text(
                                text = "$matchPct% MATCH",
                                style = MaterialTheme.typography.titleSmall.copy(
                                    color = Color(0xFF46D369), fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 0.5.sp
                                )
                            )
                        }
                    }
                }
            }

            // 4. Buttons
            Button(
                onClick = onPlayClick,
                modifier = Modifier.fillMaxWidth().height(50.dp).focusRequester(playRequester).tvTouchClick(onClick = onPlayClick),
                scale = if (mobileDevice) ButtonDefaults.scale(1f, 1f, 1f) else ButtonDefaults.scale(),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = NetflixRed, contentColor = Color.White, focusedContainerColor = Color(0xFFFF1A26), focusedContentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The button has zero content padding, so this box fills it and centres the row
                // both ways.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(26.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = stringResource(if (watchProgressPercent != null) R.string.movie_continue else R.string.movie_replay),
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Black, fontFamily = bebasNeue, letterSpacing = 1.5.sp
                            )
                        )
                    }
                }
            }
            // The track is shown for any non-null progress, including 0, just as the label
            // switches to continue for any non-null value.
            if (watchProgressPercent != null) {
                Box(modifier = Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.2f))) {
                    // The percent is scaled to a width fraction and clamped. For example, 45 fills
                    // 45% of the track, anything over 100 fills all of it, and a negative value
                    // leaves it empty.
                    Box(Modifier.fillMaxHeight().fillMaxWidth((watchProgressPercent / 100f).coerceIn(0f, 1f)).background(NetflixRed))
                }
            }
            // The trailer button is offered when there is a direct trailer URL or any video whose
            // type contains "Trailer" in any letter case.
            if (details.trailerUrl.isNotBlank() || details.tmdbVideos.any { it.type.contains("Trailer", ignoreCase = true) }) {
                Button(
                    onClick = onTrailerClick,
                    modifier = Modifier.fillMaxWidth().height(46.dp).tvTouchClick(onClick = onTrailerClick),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = Color(0x33FFFFFF), contentColor = Color.White, focusedContainerColor = Color(0x55FFFFFF), focusedContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Movie, contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(stringResource(R.string.movie_trailer), style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold, fontSize = 13.sp))
                    }
                }
            }

            // 5. Actions Row
            Row(modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 6.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                HeroActionCircle(isFavourite, Icons.Filled.Favorite, Icons.Filled.FavoriteBorder, null, NetflixRed.copy(alpha = 0.92f)) {
                    onFavouriteClick()
                    // The toast reads isFavourite from this composition, which is the value before
                    // the callback takes effect. So true means the item is being removed.
                    Toast.makeText(context, if (isFavourite) favouriteRemoved else favouriteAdded, Toast.LENGTH_SHORT).show()
                }
                // The same icon is passed for both states of like, dislike and hot, so their state
                // is carried by colour alone.
                HeroActionCircle(reactions.like, Icons.Filled.ThumbUp, Icons.Filled.ThumbUp, likeA11y, Color(0xFF46D369)) {
                    // The toast reads reactions.like from before the toggle, so true means the
                    // like is being taken back.
                    onToggleReaction("like")
                    Toast.makeText(context, if (reactions.like) likeRemoved else likeAdded, Toast.LENGTH_SHORT).show()
                }
                HeroActionCircle(reactions.dislike, Icons.Filled.ThumbDown, Icons.Filled.ThumbDown, dislikeA11y, Color(0xFFFF5A5A)) {
                    // This reads reactions.dislike from before the toggle, in the same way as the
                    // like button.
                    onToggleReaction("dislike")
                    Toast.makeText(context, if (reactions.dislike) dislikeRemoved else dislikeAdded, Toast.LENGTH_SHORT).show()
                }
                // The hot button has a transparent base colour and instead supplies a gradient and
                // tint for its active look.
                HeroActionCircle(
                    reactions.hot, Icons.Filled.Whatshot, Icons.Filled.Whatshot, hotA11y, Color.Transparent,
                    activeGradient = Brush.linearGradient(listOf(HotOrange, HotRed)),
                    activeTint = HotOrange,
                    onClick = {
                        onToggleReaction("hot")
                        Toast.makeText(context, if (reactions.hot) hotRemoved else hotAdded, Toast.LENGTH_SHORT).show()
                    }
                )
                HeroActionCircle(isWatched, Icons.Filled.CheckCircle, Icons.Filled.Check, watchedA11y, Color(0xFF1F8B4C)) {
                    // The toast reads isWatched from before the callback, so true means the mark
                    // is being removed.
                    onMarkWatched()
                    Toast.makeText(context, if (isWatched) watchedUnmarked else watchedMarked, Toast.LENGTH_SHORT).show()
                }
            }

            // 6. Description
            if (details.description.isNotBlank() && details.description != details.name) {
                // This block is skipped when the description is blank or only repeats the raw
                // name.
                Column(
                    modifier = Modifier.fillMaxWidth().clickable { descriptionExpanded = !descriptionExpanded }.animateContentSize(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Collapsed text stops at 4 lines. Expanded text is still capped at 100 lines
                    // and ellipsized beyond that.
                    Text(
                        text = details.description,
                        style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.82f), fontSize = 14.sp, lineHeight = 20.sp),
                        maxLines = if (descriptionExpanded) 100 else 4,
                        overflow = TextOverflow.Ellipsis
                    )
                    Icon(if (descriptionExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White.copy(alpha = 0.55f), modifier = Modifier.size(22.dp).align(Alignment.CenterHorizontally))
                }
            }
        }
    }
}
