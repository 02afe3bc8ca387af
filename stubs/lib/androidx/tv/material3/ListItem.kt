// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is served by no reachable registry).
// Not the library: written from the app's own calls (src/main/java), only the members and
// parameters it uses. ListItem is the clickable TV Surface with a selected state: headline and
// optional trailing content in a row; colours follow focus, press and selection.
package androidx.tv.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Picks a ListItem's container and content colours from the surface state, with focus or press
 * ahead of selection. ListItem wraps TvSurface around a weighted headline and optional trailing
 * content. Unlike the library ListItem, this one has no enabled, onLongClick, leading, supporting,
 * overline, border or glow parameters. It is therefore always enabled, with the default border and
 * glow.
 */
@Immutable
class ListItemColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val selectedContainerColor: Color,
    internal val selectedContentColor: Color,
) {
    // Focus (and press) wins over selection, selection over rest.
    internal fun container(s: SurfaceState): Color = when {
        s.focused || s.pressed -> focusedContainerColor
        s.selected -> selectedContainerColor
        else -> containerColor
    }

    internal fun content(s: SurfaceState): Color = when {
        s.focused || s.pressed -> focusedContentColor
        s.selected -> selectedContentColor
        else -> contentColor
    }
}

object ListItemDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp)): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    @Composable
    @ReadOnlyComposable
    fun colors(
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        selectedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.4f),
        selectedContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ): ListItemColors = ListItemColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = MaterialTheme.colorScheme.inverseOnSurface,
        selectedContainerColor = selectedContainerColor,
        selectedContentColor = selectedContentColor,
    )

    fun scale(focusedScale: Float = 1.02f): ClickableSurfaceScale =
        ClickableSurfaceScale(scale = 1f, focusedScale = focusedScale, pressedScale = 1f)
}

@Composable
fun ListItem(
    selected: Boolean,
    onClick: () -> Unit,
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
    shape: ClickableSurfaceShape = ListItemDefaults.shape(),
    colors: ListItemColors = ListItemDefaults.colors(),
    scale: ClickableSurfaceScale = ListItemDefaults.scale(),
) {
    TvSurface(
        onClick = onClick,
        onLongClick = null,
        enabled = true,
        selected = selected,
        tonalElevation = 0.dp,
        shape = shape.shape,
        containerColorAt = colors::container,
        contentColorAt = colors::content,
        scale = scale,
        border = ClickableSurfaceDefaults.border(),
        glow = ClickableSurfaceDefaults.glow(),
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f)) {
                ProvideTextStyle(MaterialTheme.typography.titleMedium) { headlineContent() }
            }
            if (trailingContent != null) {
                Spacer(Modifier.width(12.dp))
                ProvideTextStyle(MaterialTheme.typography.labelLarge) { trailingContent() }
            }
        }
    }
}
