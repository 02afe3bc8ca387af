package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Highlighted buttons fill red and others translucent white; each turns brighter when focused.
 */
@Composable
private fun EpisodeMenuButton(
    label: String,
    highlighted: Boolean,
    focusable: Boolean,
    onClick: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the requester attached below is
    // the same one asked for focus.
    val requester = remember { FocusRequester() }
    // Grab focus once when this button is the initially focused one
    if (focusable) LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
    // The requester is attached only when focusable, the same condition that requests focus above,
    // so a non-focusable button never holds it.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusable) Modifier.focusRequester(requester) else Modifier)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (highlighted) Color(0xFFE50914) else Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = if (highlighted) Color(0xFFFF1A28) else Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White
        )
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Stores intValue as given, so passing null clears the state.
 */
internal fun `NetflixSeriesLayout$lambda$11`(mutableIntState: MutableState<Int?>, intValue: Int?) {
    mutableIntState.value = intValue
}

internal fun `NetflixSeriesLayout$lambda$17`(mutableStringState: MutableState<String>, it: String) {
    mutableStringState.value = it
}
