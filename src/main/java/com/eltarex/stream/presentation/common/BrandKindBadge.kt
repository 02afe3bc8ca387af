/*
 * Renders a brand badge made of the skull logo drawable at a given height, followed by a localized
 * "series" or "film" label. The file also provides a Movie extension that decides which label
 * applies. The gap and the letter spacing scale with height and font size, so the badge keeps its
 * proportions when it is resized.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.theme.Sora

// Spaziatura come frazione dell'altezza del badge, tracking come frazione della dimensione del font.
private const val BADGE_GAP_RATIO = 0.34f
private const val BADGE_TRACKING_RATIO = 0.32f

private val BadgeLabelWhite = Color(0xFFF6F2EF)

/**
 * With the defaults the gap is 22dp × 0.34 = 7.48dp and the letter spacing is 11sp × 0.32 =
 * 3.52sp.
 */
@Composable
fun BrandKindBadge(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    height: Dp = 22.dp,
    fontSize: TextUnit = 11.sp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(height * BADGE_GAP_RATIO),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is decorative, so it has no content description, and Fit inside the fixed
        // height keeps its aspect ratio.
        Image(
            painter = painterResource(R.drawable.logo_eltarex_skull),
            contentDescription = null,
            modifier = Modifier.height(height),
            contentScale = ContentScale.Fit,
        )
        // The translucent black shadow, offset 1 down and blurred, gives the near-white label
        // contrast against light backgrounds.
        Text(
            text = stringResource(
                if (isSeries) R.string.movie_kind_series else R.string.movie_kind_film,
            ),
            maxLines = 1,
            style = TextStyle(
                color = BadgeLabelWhite,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Sora,
                letterSpacing = (fontSize.value * BADGE_TRACKING_RATIO).sp,
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.75f),
                    offset = Offset(0f, 1f),
                    blurRadius = 6f,
                ),
            ),
        )
    }
}

/**
 * Matches whole words only, ignoring case: "episodi", "stagione", "stagioni" or "serie" followed
 * by whitespace and "tv". So "Serie TV" matches while "serie A" does not.
 */
private val SeriesHint = Regex(
    """\b(?:episodi|stagion[ei]|serie\s+tv)\b""",
    RegexOption.IGNORE_CASE,
)

/** Indica una serie TV (episodi o testo localizzato), senza falsi positivi sulla parola "serie". */
fun Movie.isSeriesContent(): Boolean = isSeries || SeriesHint.containsMatchIn(description)
