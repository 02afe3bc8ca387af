package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import kotlinx.coroutines.delay

@Composable
fun DotSep() {
    Text("·", style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(0.4f)))
}

/**
 * Dialog di opzioni per un episodio:
 * Riproduci episodio · Segna come visto/da vedere · Annulla.
 */
@Composable
private fun EpisodeOptionsDialog(
    title: String,
    isWatched: Boolean,
    onPlay: () -> Unit,
    onToggleWatched: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Per 550 ms dopo l'apertura i bottoni ignorano i clic.
    var armed by remember { mutableStateOf(false) }
    // Keyed on Unit, so the timer starts once each time the dialog enters composition.
    // Recomposition or a new title does not restart it, and reopening the dialog starts unarmed
    // again.
    LaunchedEffect(Unit) {
        delay(550)
        armed = true
    }
    // The dismiss request is not gated by armed, so back or an outside tap closes the dialog at
    // once, even while the buttons still ignore clicks.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(360.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF15151A))
                .border(1.dp, Color.White.copy(0.08f), RoundedCornerShape(16.dp))
                .padding(18.dp)
        ) {
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            Spacer(Modifier.height(16.dp))
            EpisodeMenuButton(
                label = "▶  Riproduci episodio",
                highlighted = true, outlined = true,
                onClick = { if (armed) onPlay() },
            )
            Spacer(Modifier.height(8.dp))
            EpisodeMenuButton(
                label = if (isWatched) "✓  Segna come da vedere" else "✓  Segna come visto",
                highlighted = false, outlined = false,
                onClick = { if (armed) onToggleWatched() },
            )
            Spacer(Modifier.height(8.dp))
            EpisodeMenuButton(
                label = "Annulla",
                highlighted = false, outlined = false,
                onClick = { if (armed) onDismiss() },
            )
        }
    }
}
