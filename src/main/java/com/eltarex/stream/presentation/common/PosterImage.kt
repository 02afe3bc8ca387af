/*
 * Shows a movie's poster, loaded asynchronously with Coil and cropped to fill whatever size the
 * caller's modifier gives it. While loading, an empty box holds the space. On success the decoded
 * image is drawn. On failure a dark vertical gradient with the movie name is shown instead. The
 * gradient is picked from a fixed list by the hash of the movie id, so a given id keeps the same
 * colors across recompositions and screens.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.util.StringConstants
import kotlin.math.abs

// 5 cinematic placeholder gradients — index computed from movie.id.hashCode() to ensure
// the same movie always gets the same color, and populated posters never use these.
private val placeholderGradients = listOf(
    listOf(Color(0xFF1a1a2e), Color(0xFF16213e)),   // deep navy-indigo
    listOf(Color(0xFF0d0d0d), Color(0xFF1a0000)),
    listOf(Color(0xFF0a0a1a), Color(0xFF001a0a)),
    listOf(Color(0xFF1a0a00), Color(0xFF0a0a00)),
    listOf(Color(0xFF10001a), Color(0xFF001019)),
)

@Composable
fun PosterImage(movie: Movie, modifier: Modifier = Modifier) {
    // The hash is made non-negative and reduced modulo the list size; for example, a hash of 7
    // gives 7 % 5 = 2, the third gradient pair.
    val gradientColors = placeholderGradients[abs(movie.id.hashCode()) % placeholderGradients.size]
    val context = LocalContext.current
    val posterUri = movie.posterUri
    // Crossfade blends the loaded poster in over the empty loading box instead of swapping
    // abruptly.
    val posterRequest = ImageRequest.Builder(context)
        .crossfade(true)
        .data(posterUri)
        .build()
    // The subcompose variant lets each load state supply its own composable slot; the caller's
    // modifier sizes the whole image, while the inner boxes only fill it.
    SubcomposeAsyncImage(
        model = posterRequest,
        contentDescription = StringConstants.Composable.ContentDescription.moviePoster(movie.name),
        modifier = modifier,
        contentScale = ContentScale.Crop,
        loading = {
            Box(modifier = Modifier.fillMaxSize())
        },
        success = {
            SubcomposeAsyncImageContent()
        },
        error = {
            // Dark gradient placeholder with movie name — never shows Material icons
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(colors = gradientColors)),
                contentAlignment = Alignment.BottomStart,
            ) {
                // The name sits at the bottom left with 8dp padding, capped at two lines and
                // ellipsized so long titles stay inside small cards.
                Text(
                    text = movie.name,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(8.dp),
                )
            }
        },
    )
}
