package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails

/** Mise en page compacte de l'écran de détails : réduit la marge horizontale. */
private val LocalDetailCompact = compositionLocalOf { false }

/** Section de métadonnées (casting, réalisateur, scénario, genres, langue originale). */
@Composable
fun NetflixMetaSection(movieDetails: MovieDetails) {
    // Defaults to false, so the margin is 56.dp unless code in this file provides true.
    val compact = LocalDetailCompact.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (compact) 16.dp else 56.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each line appears only when its field has data. With none, the column is empty but still
        // takes its 16.dp vertical padding.
        if (movieDetails.castAndCrew.isNotEmpty()) {
            // Only the first five entries are listed, so eight cast members show as five
            // comma-separated names.
            val names = movieDetails.castAndCrew.take(5).joinToString(", ") { it.realName }
            MetaLine(stringResource(R.string.movie_meta_cast), names)
        }
        if (movieDetails.director.isNotBlank()) {
            MetaLine(stringResource(R.string.movie_meta_director), movieDetails.director)
        }
        // Screenplay is hidden when it equals the director, so one person credited for both is
        // listed once.
        if (movieDetails.screenplay.isNotBlank() && movieDetails.screenplay != movieDetails.director) {
            MetaLine(stringResource(R.string.movie_meta_screenplay), movieDetails.screenplay)
        }
        if (movieDetails.categories.isNotEmpty()) {
            MetaLine(stringResource(R.string.movie_meta_genres), movieDetails.categories.joinToString(" · "))
        }
        if (movieDetails.originalLanguage.isNotBlank()) {
            MetaLine(stringResource(R.string.movie_meta_lang_original), translateLang(movieDetails.originalLanguage))
        }
    }
}

@Composable
fun MetaLine(label: String, value: String) {
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = "$label: ",
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 13.sp
            )
        )
        // The value is cut to two lines with an ellipsis, while the label has no line limit.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 13.sp
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
