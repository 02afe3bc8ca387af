package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

private val TextHi = Color(0xFFF3EFEA)

// Accessors for the confirm panel's selected-index state.
private fun confirmPanelSelectedIndex(state: MutableState<Int>): Int = state.value

private fun setConfirmPanelSelectedIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

@Composable
private fun AppUpdateErrorBanner(
    message: String,
    onAcknowledge: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onAcknowledge,
        modifier = modifier
            .height(40.dp)
            .tvTouchClick(onAcknowledge),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF3A1B1F),
            contentColor = TextHi,
            focusedContainerColor = Color(0xFFE6736E),
            focusedContentColor = Color(0xFF1A0A0B)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.97f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color(0xFFE6736E).copy(alpha = 0.3f)),
                shape = RoundedCornerShape(50)
            )
        )
    ) {
        Text(
            "Retry",
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Converts bytes to binary megabytes with one decimal, e.g. 5,767,168 / 1,048,576 = 5.5 gives
 * "5.5". String.format uses the default locale, so some devices show a comma separator.
 */
private fun Long.toMb(): String = ((this.toDouble() / (1024.0 * 1024.0))).let { "%.1f".format(it) }
