/*
 * Draws a horizontal row of ranked movie cards under a header made of an icon, a title and a
 * badge. NetflixTop10Row lays out the header and a LazyRow, and each item is a Top10Card that sets
 * a large rank number beside a clickable poster Surface. Top10Card keeps a focus flag that the
 * Surface updates and BigRankNumber reads to pick its colours, so the number restyles when its
 * card gains or loses focus. The row carries the parent focus-restorer modifier and only the first
 * card carries the child one.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Shared accent used for the header icon, the badge background, the focus glow and border of each
 * card, and the rank number colours.
 */
private val NetflixRed = Color(0xFFE50914)
private val NetflixBg = Color(0xFF0A0A0A)

/**
 * Riga "Top 10 nel mondo" stile Netflix.
 */
@Composable
fun NetflixTop10Row(
    movies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    title: String = "Top 10 nel mondo",
) {
    // With an empty list nothing is emitted, not even the header, so the row takes no space.
    if (movies.isEmpty()) return

    Column(modifier = modifier.fillMaxWidth()) {
        // Header con icona, titolo e badge
        Row(
            modifier = Modifier.padding(start = 56.dp, top = 12.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the title text next to it carries the meaning.
            Icon(
                imageVector = Icons.Filled.Whatshot,
                contentDescription = null,
                tint = NetflixRed,
                modifier = Modifier.size(24.dp),
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 19.sp,
                ),
            )
            // Badge accanto al titolo
            Box(
                modifier = Modifier
                    .background(NetflixRed, RoundedCornerShape(3.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The badge text comes from a string resource, while the title comes from a
                // parameter with a hard-coded default.
                Text(
                    text = stringResource(R.string.home_top10_global),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color.White, fontWeight = FontWeight.Black, fontSize = 9.sp,
                        letterSpacing = 1.sp,
                    ),
                )
            }
        }

        // The parent modifier goes on the LazyRow and the child modifier goes only on the card at
        // index 0, so the two must stay paired.
        val focusRestorerModifiers = createInitialFocusRestorerModifiers()

        // The 24dp top and 32dp bottom content padding are larger than the 13dp that a 200dp cover
        // grows on each side at focusedScale 1.13 (226dp in total), and 280dp covers the 220dp
        // card row plus that padding.
        LazyRow(
            modifier = Modifier
                .height(280.dp)
                .then(focusRestorerModifiers.parentModifier),
            contentPadding = PaddingValues(start = 56.dp, end = 56.dp, top = 24.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys must be unique, because LazyRow rejects a repeated id. The number shown comes
            // from movie.rank, not from the index i, so list order does not change the digits.
            itemsIndexed(movies, key = { _, m -> m.id }) { i, movie ->
                Top10Card(
                    movie = movie,
                    rank = movie.rank,
                    // Il primo elemento riceve il focus iniziale della riga.
                    modifier = if (i == 0) focusRestorerModifiers.childModifier else Modifier,
                    onClick = { onMovieClick(movie) },
                )
            }
        }
    }
}

/**
 * Card Top 10: numero gigante a sinistra e cover verticale a destra.
 *
 * - Numero 10 più largo per lasciare spazio alle due cifre.
 */
@Composable
internal fun Top10Card(
    movie: Movie,
    rank: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered per item. The Surface's onFocusChanged writes it, and BigRankNumber reads it to
    // choose outline and fill colours.
    var focused by remember { mutableStateOf(false) }

    // Layout: numero gigante a sinistra + cover verticale a destra, allineati in basso.
    Row(
        modifier = Modifier
            .height(220.dp)
            .padding(end = 6.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Numero gigante.
        // Larghezza generosa per vedere il numero intero (cifre spesse `Black`).
        // Altezza = 200dp = altezza della cover.
        BigRankNumber(
            rank = rank,
            focused = focused,
            modifier = Modifier
                .width(if (rank == 10) 130.dp else 90.dp)
                .height(200.dp),
        )

        // Cover verticale, spostata di 6dp verso il numero.
        val cardModifier = modifier
            .width(135.dp)
            .height(200.dp)
            .offset(x = (-6).dp)
        // One shape feeds the surface clip, the resting border and the focused border, so the
        // outlines follow the rounded corners.
        val cardShape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
        // Passed only as focusedGlow, so the red glow shows only while the card is focused.
        val cardGlow = androidx.tv.material3.Glow(
            elevationColor = NetflixRed,
            elevation = 38.dp,
        )
        // The container and content colours are the same with and without focus, so focus is shown
        // only through scale, border and glow.
        val cardColors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF181818),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF181818),
            focusedContentColor = Color.White,
        )
        // Ingrandimento a focus e leggera riduzione alla pressione.
        val cardScale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
            focusedScale = 1.13f,
            pressedScale = 0.97f,
        )
        // At rest the border is a faint 1dp white line. On focus it becomes a 3.5dp red-white-red
        // gradient with the same shape.
        val cardBorder = androidx.tv.material3.ClickableSurfaceDefaults.border(
            border = androidx.tv.material3.Border(
                border = androidx.compose.foundation.BorderStroke(
                    1.dp, Color.White.copy(alpha = 0.06f),
                ),
                shape = cardShape,
            ),
            focusedBorder = androidx.tv.material3.Border(
                border = androidx.compose.foundation.BorderStroke(
                    3.5.dp,
                    androidx.compose.ui.graphics.Brush.linearGradient(
                        listOf(NetflixRed, Color.White, NetflixRed.copy(alpha = 0.85f)),
                    ),
                ),
                shape = cardShape,
            ),
        )

        // The caller's modifier, which for the first card is the focus-restorer child, goes on
        // this focusable Surface and not on the outer Row. The focus listener and tvTouchClick are
        // chained after it with the same onClick.
        androidx.tv.material3.Surface(
            onClick = onClick,
            modifier = cardModifier.onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick = onClick),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(shape = cardShape),
            scale = cardScale,
            colors = cardColors,
            border = cardBorder,
            glow = androidx.tv.material3.ClickableSurfaceDefaults.glow(focusedGlow = cardGlow),
        ) {
            // Fills the 135x200dp surface, so both the poster and the placeholder take its whole
            // area.
            Box(modifier = Modifier.fillMaxSize()) {
                // An empty or whitespace-only posterUri skips loading and shows a placeholder.
                if (movie.posterUri.isNotBlank()) {
                    AsyncImage(
                        model = movie.posterUri,
                        contentDescription = movie.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    // The placeholder uses the same dark colour as the surface container.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFF181818)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shows up to the first two characters in upper case. For example "matrix"
                        // becomes "MA", and a one-letter name shows just that letter.
                        Text(
                            text = movie.name.take(2).uppercase(),
                            style = MaterialTheme.typography.titleLarge.copy(
                                color = Color.White.copy(alpha = 0.4f),
                                fontWeight = FontWeight.Black,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Numero gigante disegnato su Canvas: contorno colorato + riempimento + ombra dura.
 * Su TV i colori cambiano con il focus.
 */
@Composable
private fun BigRankNumber(
    rank: Int,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // Drawn as a plain decimal string. Top10Card gives rank 10 a 130dp box and every other rank
    // 90dp.
    val text = rank.toString()
    // The measurer is remembered across recompositions, and the layouts below are measured inside
    // the draw block on each draw.
    val measurer = rememberTextMeasurer()
    // Su mobile: riempimento rosso e contorno bianco più spesso.
    // Su TV: colori diversi a riposo e a focus.
    val isMobile = isMobileDevice()

    // Four cases: mobile focused uses opaque red, mobile at rest uses red at 0.92 alpha, TV
    // focused uses red at 0.35 alpha, and TV at rest uses black at 0.85 alpha.
    val outlineColor = when {
        isMobile -> if (focused) NetflixRed else NetflixRed.copy(alpha = 0.92f)
        else     -> if (focused) NetflixRed.copy(alpha = 0.35f) else Color.Black.copy(alpha = 0.85f)
    }
    // On mobile the fill is always white. On TV it is white with focus and red without it.
    val fillColor = when {
        isMobile -> Color.White
        else     -> if (focused) Color.White else NetflixRed
    }
    // Alpha 0.98 on mobile and 0.95 on TV.
    val shadowColor = Color.Black.copy(alpha = if (isMobile) 0.98f else 0.95f)
    // Both layouts copy this style, so both draw passes carry the offset shadow. Mobile uses blur
    // 24 and TV uses blur 14.
    val baseStyle = TextStyle(
        color = outlineColor,
        fontSize = 220.sp,
        fontWeight = FontWeight.Black,
        fontFamily = BebasNeue,  // font Netflix-style
        shadow = Shadow(
            color = shadowColor,
            offset = Offset(4f, 6f),
            blurRadius = if (isMobile) 24f else 14f,
        ),
    )

    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // The canvas takes the caller's size, for example 90x200dp or 130x200dp, and text larger
        // than that is not clipped by any code here.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The two layouts differ only in colour. The "fill" layout is the one stroked in the
            // first pass.
            val fillLayout = measurer.measure(text = text, style = baseStyle.copy(color = fillColor))
            val outlineLayout = measurer.measure(text = text, style = baseStyle.copy(color = outlineColor))
            // Centres horizontally. If the text is wider than the canvas, the value is negative
            // and the glyphs overflow both edges equally, for example (270 - 300) / 2 = -15px.
            val centerX = (size.width - fillLayout.size.width) / 2f
            // Su mobile: centrato verticalmente e spostato leggermente in basso.
            // Su TV: ancorato al fondo con 30px di scarto.
            val centerY = if (isMobile) {
                (size.height - fillLayout.size.height) / 2f + size.height * 0.05f
            } else {
                // On TV the glyph box bottom sits 30px below the canvas bottom. For example, with
                // height 600 and text height 500, the top is 130 and the bottom is 630. On mobile
                // the same sizes give 50 + 30 = 80.
                30f + (size.height - fillLayout.size.height)
            }
            val pos = Offset(centerX, centerY)

            // Contorno più spesso su mobile
            val strokePx = if (isMobile) 8f else 5f
            // First pass: strokes the glyph edges in fillColor at strokePx (8 on mobile, 5 on TV),
            // centred on each edge.
            drawText(
                textLayoutResult = fillLayout,
                color = fillColor,
                topLeft = pos,
                drawStyle = Stroke(width = strokePx),
            )
            // Second pass: paints solid glyphs in outlineColor at the same position. This covers
            // the inner half of the stroke, so only the outer rim of fillColor stays visible.
            drawText(
                textLayoutResult = outlineLayout,
                color = outlineColor,
                topLeft = pos,
            )
        }
    }
}
