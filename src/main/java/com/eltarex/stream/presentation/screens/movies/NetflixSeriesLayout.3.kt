package com.eltarex.stream.presentation.screens.movies

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.BrandKindBadge
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

private val NetflixRed = Color(0xFFE50914)
private val HotOrange = Color(0xFFFF7A00)
private val HotRed = Color(0xFFF11712)

@Composable
fun NetflixHero(
    movieDetails: MovieDetails,
    totalEpisodes: Int,
    totalSeasons: Int,
    isFavourite: Boolean,
    isSeries: Boolean,
    playFocusRequester: FocusRequester,
    backFocusRequester: FocusRequester,
    onUpFromHero: () -> Unit = {},
    onDownFromHero: () -> Unit = {},
    onPlayClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean = false,
    onToggleMarkWatched: () -> Unit = {},
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {}
) {
    val ctx = LocalContext.current
    val isMobile = isMobileDevice()
    // stringResource is composable and cannot be called inside the click lambdas. Every toast text
    // is therefore resolved here, during composition, and captured by those lambdas.
    val msgFavAdded = stringResource(R.string.movie_favourite_added)
    val msgFavRemoved = stringResource(R.string.movie_favourite_removed)
    val msgLikeAdded = stringResource(R.string.movie_like_added)
    val msgLikeRemoved = stringResource(R.string.movie_like_removed)
    val msgDislikeAdded = stringResource(R.string.movie_dislike_added)
    val msgDislikeRemoved = stringResource(R.string.movie_dislike_removed)
    val msgWatchedMarked = stringResource(R.string.movie_watched_marked)
    val msgWatchedUnmarked = stringResource(R.string.movie_watched_unmarked)
    val msgHotAdded = stringResource(R.string.movie_hot_added)
    val msgHotRemoved = stringResource(R.string.movie_hot_removed)
    val hotCd = stringResource(R.string.movie_hot_cd)
    val likeCd = stringResource(R.string.movie_like_cd)
    val dislikeCd = stringResource(R.string.movie_dislike_cd)

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // screenHeightDp comes from the current configuration, not from the constraints of this
        // box. The height check is therefore against the whole screen.
        val windowInsets = LocalConfiguration.current
        // Mobile con schermo basso (es. landscape) → layout compatto anche se la larghezza è >= 620dp
        val isShortMobile = isMobileDevice() && windowInsets.screenHeightDp < 480
        // The compact layout is used below 620dp of width, or on a mobile screen under 480dp tall
        // even when it is wide. This covers a phone in landscape.
        val useCompact = maxWidth < 620.dp || isShortMobile
        if (useCompact) {
            NetflixHeroCompact(
                movieDetails,
                totalEpisodes,
                totalSeasons,
                isSeries,
                isFavourite,
                playFocusRequester,
                onPlayClick,
                onTrailerClick,
                onToggleFavourite,
                onToggleMarkWatched,
                watchProgressPercent,
                isMarkedWatched,
                reactions,
                onToggleReaction
            )
            // Returning here skips the wide hero entirely, so only one of the two layouts is ever
            // composed.
            return@BoxWithConstraints
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 480.dp)
        ) {
            // 1) Backdrop — preferisci backdropUri se disponibile, fallback al poster
            val heroImage = movieDetails.backdropUri.takeIf { it.isNotBlank() } ?: movieDetails.posterUri
            SubcomposeAsyncImage(
                model = heroImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // The image is drawn first so that the three gradients sit on top of it.
                        // Top, bottom and left fades keep the overlaid text readable whatever the
                        // picture shows.
                        drawContent()
                        // top fade scuro
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.75f),
                                    0.10f to Color.Black.copy(alpha = 0.45f),
                                    0.20f to Color.Transparent
                                )
                            )
                        )
                        // bottom fade verso lo sfondo scuro
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.0f to Color.Transparent,
                                    0.40f to Color.Black.copy(alpha = 0.5f),
                                    0.80f to Color(0xFF0A0A0A).copy(alpha = 0.92f),
                                    1.0f to Color(0xFF0A0A0A)
                                )
                            )
                        )
                        // left side dark fade
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.85f),
                                    0.45f to Color.Black.copy(alpha = 0.4f),
                                    0.75f to Color.Transparent
                                )
                            )
                        )
                    },
                loading = {
                    Box(Modifier.fillMaxSize().background(Color(0xFF0A0A0A)))
                },
                success = {
                    SubcomposeAsyncImageContent()
                },
                error = {
                    Box(Modifier.fillMaxSize().background(Color(0xFF0A0A0A)))
                },
                contentScale = ContentScale.Crop
            )

            // 2) Poster sovrapposto a destra (in stile card Netflix con shadow)
            if (movieDetails.posterUri.isNotBlank()) {
                // Shadow is applied before clip so the shadow is drawn outside the rounded bounds
                // rather than being cut off by them.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 80.dp)
                        .width(200.dp)
                        .height(300.dp)
                        .shadow(elevation = 24.dp, shape = RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                ) {
                    AsyncImage(
                        model = movieDetails.posterUri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // 3) Contenuto sinistro
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(0.46f)
                    .padding(start = 56.dp, top = 56.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The cleaned name is used both as the logo's content description and as the
                // fallback title, so the two stay identical.
                val cleanedName = cleanSeriesTitle(movieDetails.name)
                BrandKindBadge(isSeries, Modifier, 28.dp, 13.sp)

                // When a logo URL exists, it replaces the text title entirely.
                if (movieDetails.tmdbLogoUrl.isNotBlank()) {
                    AsyncImage(
                        model = movieDetails.tmdbLogoUrl,
                        contentDescription = cleanedName,
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .heightIn(min = 60.dp, max = 130.dp),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart
                    )
                } else {
                    Text(
                        text = cleanedName,
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontSize = 44.sp,
                            lineHeight = 48.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.85f),
                                offset = Offset(0f, 2f),
                                blurRadius = 12f
                            )
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // Riga metadata (anno + meta info)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (movieDetails.releaseDate.isNotBlank()) {
                        Text(
                            text = movieDetails.releaseDate,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp
                            )
                        )
                        // The separator is tied to the date, so no leading dot appears when the
                        // date is blank.
                        DotSep()
                    }
                    if (isSeries) {
                        // The season count appears only for more than one season. A single-season
                        // series shows just the episode count.
                        if (totalSeasons > 1) {
                            Text(
                                text = "${totalSeasons} stagioni",
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = Color.White.copy(alpha = 0.85f),
                                    fontSize = 14.sp
                                )
                            )
                            DotSep()
                        }
                        Text(
                            text = "${totalEpisodes} episodi",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White.copy(alpha = 0.85f),
                                fontSize = 14.sp
                            )
                        )
                        // For series the last separator comes before the HD badge, which is always
                        // shown.
                        DotSep()
                    }
                    // HD badge stilizzato
                    Box(
                        modifier = Modifier
                            .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.movie_badge_hd),
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = Color.White.copy(alpha = 0.85f),
                                fontWeight = FontWeight.Bold,
                                fontSize = 10.sp
                            )
                        )
                    }
                }

                // Rating + match
                if (movieDetails.tmdbRating.isNotBlank()) {
                    // The rating may arrive with a comma as the decimal separator, so it is
                    // normalised before parsing. A value that still fails to parse gives null, and
                    // then no match badge is computed. The raw text is still shown below.
                    val rating = movieDetails.tmdbRating.replace(',', '.').toFloatOrNull()
                    // The match percent is the rating times ten, truncated and clamped to 0..100.
                    // For example "7,8" gives 7.8 and then 78, and "12" gives 120, which is
                    // clamped to 100.
                    val match = rating?.let { (it * 10f).toInt().coerceIn(0, 100) }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            // The displayed figure is the raw rating string, not the parsed value,
                            // so "7,8" is shown with its comma.
                            Text("★", style = MaterialTheme.typography.headlineSmall.copy(color = Color(0xFFFFC107), fontSize = 26.sp))
                            Text(
                                text = movieDetails.tmdbRating,
                                style = MaterialTheme.typography.headlineSmall.copy(
                                    color = Color.White,
                                    fontWeight = FontWeight.Black,
                                    fontSize = 26.sp
                                )
                            )
                            Text(
                                text = "/10",
                                style = MaterialTheme.typography.bodyLarge.copy(color = Color.White.copy(alpha = 0.6f), fontSize = 16.sp)
                            )
                        }
                        // The match badge appears only for a parsed rating of at least 5.0, so 4.9
                        // shows the stars alone and 5.0 shows "50% MATCH".
                        if (match != null && match >= 50) {
                            val matchColor = Color(0xFF46D369)
                            Box(
                                modifier = Modifier
                                    .background(matchColor.copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                                    .border(1.5.dp, matchColor, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                            ) {
                                Text(
                                    text = "$match% MATCH",
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        color = matchColor,
                                        fontWeight = FontWeight.Black,
                                        fontSize = 16.sp,
                                        letterSpacing = 1.sp
                                    )
                                )
                            }
                        }
                    }
                }

                // Descrizione
                if (movieDetails.description.isNotBlank() && movieDetails.description != movieDetails.name) {
                    // The description is hidden when it merely repeats the raw name. The
                    // comparison uses movieDetails.name, not the cleaned title.
                    Text(
                        text = movieDetails.description,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.90f),
                            fontSize = 15.sp,
                            lineHeight = 22.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.7f),
                                offset = Offset(0f, 1f),
                                blurRadius = 6f
                            )
                        ),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Spacer(Modifier.height(8.dp))

                // ── Azioni: PLAY + progress bar + TRAILER, poi FAVOURITE | LIKE | DISLIKE | HOT | WATCHED ──
                Column(
                    modifier = Modifier.focusGroup(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // PLAY (con progress bar sotto) + TRAILER
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // PLAY
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Button(
                                onClick = onPlayClick,
                                modifier = Modifier
                                    .width(220.dp)
                                    .height(54.dp)
                                    .focusRequester(playFocusRequester)
                                    .focusProperties { up = backFocusRequester }
                                    // notifica il parent quando si esce dall'hero in alto/basso
                                    .onPreviewKeyEvent { event ->
                                        if (event.type == KeyEventType.KeyDown) {
                                            // Only KeyDown is handled, so each press calls the
                                            // parent once rather than again on release.
                                            when (event.key) {
                                                Key.DirectionUp -> onUpFromHero()
                                                Key.DirectionDown -> onDownFromHero()
                                            }
                                        }
                                        // Returning false lets the key event go on to normal focus
                                        // navigation. The callbacks above only notify the parent
                                        // and never consume the press.
                                        false
                                    }
                                    .tvTouchClick(onPlayClick),
                                scale = if (isMobile) {
                                    // On mobile all three scales are 1.0, so the button never
                                    // grows on focus or press. Other devices keep the default
                                    // focus scaling.
                                    ButtonDefaults.scale(scale = 1.0f, focusedScale = 1.0f, pressedScale = 1.0f)
                                } else {
                                    ButtonDefaults.scale()
                                },
                                shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                                colors = ButtonDefaults.colors(
                                    containerColor = NetflixRed,
                                    contentColor = Color.White,
                                    focusedContainerColor = Color(0xFFFF1A26),
                                    focusedContentColor = Color.White
                                ),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(28.dp))
                                    Text(stringResource(R.string.movie_play), style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Black))
                                }
                            }
                            // Progress bar appena sotto PLAY (larghezza uguale al button)
                            if (watchProgressPercent != null) {
                                Spacer(Modifier.height(6.dp))
                                // The percent is scaled to a 0..1 fraction and clamped, so 45
                                // fills 45% of the bar. Out-of-range values such as 130 or -5
                                // become a full bar or an empty one.
                                val pct = (watchProgressPercent / 100f).coerceIn(0f, 1f)
                                Box(
                                    modifier = Modifier
                                        .width(220.dp)
                                        .height(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color.White.copy(alpha = 0.2f))
                                ) {
                                    // The filled part takes the clamped fraction of the 220dp
                                    // track, which matches the play button width above it.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .fillMaxWidth(fraction = pct)
                                            .background(NetflixRed)
                                    )
                                }
                            }
                        }
                        // TRAILER: trailerUrl oppure primo video TMDB di tipo "Trailer"
                        val trailerUrl = movieDetails.trailerUrl.takeIf { it.isNotBlank() }
                            ?: movieDetails.tmdbVideos.firstOrNull { it.type.contains("Trailer", ignoreCase = true) }
                                ?.let { "https://www.youtube.com/watch?v=${it.youtubeId}" }
                        // The resolved URL only decides whether a trailer exists. onTrailerClick
                        // takes no argument and does not receive it.
                        val hasTrailer = trailerUrl != null
                        // Without a trailer the button stays focusable and clickable but does
                        // nothing. It is dimmed to 40% alpha instead of being removed, so the row
                        // layout does not shift.
                        val onTrailer: () -> Unit = if (hasTrailer) onTrailerClick else { {} }
                        Button(
                            onClick = onTrailer,
                            modifier = Modifier
                                .width(140.dp)
                                .height(46.dp)
                                .alpha(if (hasTrailer) 1.0f else 0.4f)
                                .focusProperties { up = backFocusRequester }
                                .onPreviewKeyEvent { event ->
                                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                        // The trailer button forwards only Up to the parent. Down
                                        // is left to the default focus search, unlike the play
                                        // button.
                                        onUpFromHero()
                                    }
                                    false
                                }
                                .tvTouchClick(onTrailer),
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = Color(0x996D6D6E),
                                contentColor = Color.White,
                                focusedContainerColor = Color(0xCC8A8A8A),
                                focusedContentColor = Color.White
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(
                                text = "Trailer",
                                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // ⭐ FAVOURITE
                        HeroActionCircle(
                            isFavourite,
                            Icons.Filled.Favorite,
                            Icons.Filled.FavoriteBorder,
                            null,
                            NetflixRed.copy(alpha = 0.92f),
                            {
                                onToggleFavourite()
                                // isFavourite is the value captured in this composition, so
                                // calling onToggleFavourite first does not change it here. The
                                // message is picked from the state before the toggle: not yet a
                                // favourite means "added".
                                Toast.makeText(ctx, if (!isFavourite) msgFavAdded else msgFavRemoved, Toast.LENGTH_SHORT).show()
                            }
                        )
                        // 👍 LIKE
                        HeroActionCircle(
                            reactions.like,
                            Icons.Filled.ThumbUp,
                            Icons.Filled.ThumbUp,
                            likeCd,
                            Color(0xFF46D369),
                            {
                                // The message is chosen from the current reaction state before the
                                // toggle is sent. A like that is already set therefore reports
                                // "removed".
                                Toast.makeText(ctx, if (reactions.like) msgLikeRemoved else msgLikeAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("like")
                            }
                        )
                        // 👎 DISLIKE
                        HeroActionCircle(
                            reactions.dislike,
                            Icons.Filled.ThumbDown,
                            Icons.Filled.ThumbDown,
                            dislikeCd,
                            Color(0xFFFF5A5A),
                            {
                                Toast.makeText(ctx, if (reactions.dislike) msgDislikeRemoved else msgDislikeAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("dislike")
                            }
                        )
                        // 🔥 HOT
                        HeroActionCircle(
                            reactions.hot,
                            Icons.Filled.Whatshot,
                            Icons.Filled.Whatshot,
                            hotCd,
                            Color.Transparent,
                            {
                                Toast.makeText(ctx, if (reactions.hot) msgHotRemoved else msgHotAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("hot")
                            },
                            activeBrush = Brush.linearGradient(listOf(HotOrange, HotRed)),
                            glowColor = HotOrange
                        )
                        // ✔ WATCHED
                        HeroActionCircle(
                            isMarkedWatched,
                            Icons.Filled.CheckCircle,
                            Icons.Filled.Check,
                            if (isMarkedWatched) {
                                // The content description follows the watched state, so
                                // accessibility services announce the action that a press would
                                // perform.
                                stringResource(R.string.movie_watched_already_cd)
                            } else {
                                stringResource(R.string.movie_watched_mark_cd)
                            },
                            Color(0xFF1F8B4C),
                            {
                                onToggleMarkWatched()
                                // As with favourites, isMarkedWatched still holds the pre-toggle
                                // value here. An unwatched title reports "marked".
                                Toast.makeText(ctx, if (!isMarkedWatched) msgWatchedMarked else msgWatchedUnmarked, Toast.LENGTH_SHORT).show()
                            }
                        )
                    }
                }
            }
        }
    }
}
