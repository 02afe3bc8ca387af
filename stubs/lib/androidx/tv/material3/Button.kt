// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is served by no reachable registry).
// Not the library: written from the app's own calls (src/main/java), only the members and
// parameters it uses. Button is the clickable TV Surface (focus/press colours, scale, border)
// holding a centred Row with the label text style.
package androidx.tv.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Builds the shape, colour, scale and border bundles that Button hands to TvSurface, which draws a
 * centred Row in the label text style. Unlike the library Button, this one takes no enabled,
 * onLongClick, glow or interactionSource parameter. It is therefore always enabled, never handles
 * a long click, and always uses the default glow.
 */
object ButtonDefaults {
    internal val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
    internal val MinHeight = 40.dp

    fun shape(shape: Shape = CircleShape): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /** Pressed colours are the focused ones; disabled ones the rest colours, dimmed. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
    ): ClickableSurfaceColors = ClickableSurfaceColors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor,
        pressedContainerColor = focusedContainerColor,
        pressedContentColor = focusedContentColor,
        disabledContainerColor = containerColor.copy(alpha = containerColor.alpha * 0.4f),
        disabledContentColor = contentColor.copy(alpha = contentColor.alpha * 0.38f),
    )

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale): ClickableSurfaceScale =
        ClickableSurfaceScale(scale = scale, focusedScale = focusedScale, pressedScale = pressedScale)

    fun border(border: Border = Border.None, focusedBorder: Border = border): ClickableSurfaceBorder =
        ClickableSurfaceBorder(border, focusedBorder)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape = ButtonDefaults.shape(),
    colors: ClickableSurfaceColors = ButtonDefaults.colors(),
    scale: ClickableSurfaceScale = ButtonDefaults.scale(),
    border: ClickableSurfaceBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    TvSurface(
        onClick = onClick,
        onLongClick = null,
        enabled = true,
        selected = false,
        tonalElevation = 0.dp,
        shape = shape.shape,
        containerColorAt = colors::container,
        contentColorAt = colors::content,
        scale = scale,
        border = border,
        glow = ClickableSurfaceDefaults.glow(),
        modifier = modifier,
    ) {
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = ButtonDefaults.MinHeight)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
