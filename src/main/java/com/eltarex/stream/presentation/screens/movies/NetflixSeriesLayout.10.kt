package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.tvTouchClick

private val NetflixRed = Color(0xFFE50914)

// Compact padding: reduces the horizontal padding of the detail sections.
val LocalDetailCompact = compositionLocalOf { false }

// --- Info / Meta ---
@Composable
fun NetflixInfoSection(details: MovieDetails) {
    // Read from the nearest provider; false when no provider sets it.
    val compact = LocalDetailCompact.current
    // 16dp horizontal when compact, 56dp otherwise
    val hPad = if (compact) 16.dp else 56.dp
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .padding(start = hPad, top = 32.dp, end = hPad, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            stringResource(R.string.movie_section_info),
            style    = MaterialTheme.typography.titleMedium.copy(
                color      = Color.White,
                fontSize   = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier.padding(bottom = 4.dp),
        )

        // Blank fields are omitted; if every field is blank, only the heading is shown.
        if (details.releaseDate.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_release_date),    details.releaseDate)
        if (details.status.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_status),          translateTmdbStatus(details.status))
        if (details.originalLanguage.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_lang_original),    translateLang(details.originalLanguage))
        if (details.duration.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_duration_avg),     details.duration)
        if (details.tmdbRating.isNotBlank())
            // Shown as, e.g., "⭐ 7.5/10".
            MetaLine(stringResource(R.string.movie_meta_vote_tmdb),        "⭐ ${details.tmdbRating}/10")
        // Only the exact string "0" is hidden as "no budget"; a value such as "0.0" would still be
        // shown.
        if (details.budget.isNotBlank() && details.budget != "0")
            MetaLine(stringResource(R.string.movie_meta_budget),           details.budget)
        if (details.revenue.isNotBlank() && details.revenue != "0")
            MetaLine(stringResource(R.string.movie_meta_revenue),          details.revenue)
    }
}

// --- Botão voltar ---
// requester: quando não-null, DOWN e RIGHT levam o foco para o requester.
@Composable
fun NetflixBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester? = null,
) {
    // Intercepta DPAD_DOWN/DPAD_RIGHT e move o foco para o requester.
    val keyHandledMod = if (requester != null) {
        // Keyed on requester, so a new requester gets a new handler instead of a stale one.
        val onKey = remember(requester) {
            { event: KeyEvent ->
                var handled = false
                // Only KeyDown is acted on, so the matching KeyUp still passes through.
                if (event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionDown || event.key == Key.DirectionRight)) {
                    // requestFocus throws if the requester is not attached to any node;
                    // runCatching swallows that, and the key still counts as handled.
                    runCatching { requester.requestFocus() }
                    // Consuming the key stops the default directional focus search, so DOWN and
                    // RIGHT never reach another neighbour from this button.
                    handled = true
                }
                handled
            }
        }
        Modifier.onPreviewKeyEvent(onKey)
    } else Modifier
    Surface(
        onClick         = onClick,
        modifier        = modifier.size(44.dp)
            .then(keyHandledMod)
            .then(
                if (requester != null) Modifier.focusProperties {
                    // Sets the same targets in the focus properties, so directional moves that do
                    // not pass through this key handler also land on requester.
                    down  = requester
                    right = requester
                }
                else Modifier
            )
            .tvTouchClick(onClick = onClick),
        shape           = ClickableSurfaceDefaults.shape(CircleShape),
        colors          = ClickableSurfaceDefaults.colors(
            containerColor        = Color.Black.copy(alpha = 0.55f),
            contentColor          = Color.White,
            focusedContainerColor = NetflixRed,
            focusedContentColor   = Color.White,
        ),
    ) {
        Icon(
            imageVector        = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier           = Modifier.padding(10.dp),
        )
    }
}
