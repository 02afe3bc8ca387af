// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is served by no reachable registry).
// Not the library: written from the app's own calls (src/main/java), only the members and
// parameters it uses. The clickable Surface does the TV work itself: it is focusable (also while
// disabled, so D-pad focus can rest on it), tracks focus and press, and per state changes its
// container/content colours, scale (graphicsLayer), border and glow (a halo in the glow colour
// drawn around its shape). onClick/onLongClick fire on D-pad centre/Enter (long: held for the
// long-press timeout) and on touch (tap/long press). Button and ListItem are built on it.
package androidx.tv.material3

import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A border drawn around a surface in one of its states. */
@Immutable
class Border(val border: BorderStroke, val shape: Shape) {
    internal companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent), RectangleShape)
    }
}

/** A glow: a shadow of [elevation] in [elevationColor] drawn around a surface. */
@Immutable
class Glow(val elevationColor: Color, val elevation: Dp) {
    internal companion object {
        val None = Glow(Color.Transparent, 0.dp)
    }
}

@Immutable
class ClickableSurfaceShape internal constructor(internal val shape: Shape)

@Immutable
class ClickableSurfaceColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
) {
    internal fun container(s: SurfaceState): Color = when {
        !s.enabled -> disabledContainerColor
        s.pressed -> pressedContainerColor
        s.focused -> focusedContainerColor
        else -> containerColor
    }

    internal fun content(s: SurfaceState): Color = when {
        !s.enabled -> disabledContentColor
        s.pressed -> pressedContentColor
        s.focused -> focusedContentColor
        else -> contentColor
    }
}

@Immutable
class ClickableSurfaceScale internal constructor(
    internal val scale: Float,
    internal val focusedScale: Float,
    internal val pressedScale: Float,
) {
    internal fun at(s: SurfaceState): Float = when {
        !s.enabled -> scale
        s.pressed -> pressedScale
        s.focused -> focusedScale
        else -> scale
    }
}

@Immutable
class ClickableSurfaceBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
) {
    // Focus stays visible on a disabled surface too.
    internal fun at(s: SurfaceState): Border = if (s.focused || s.pressed) focusedBorder else border
}

@Immutable
class ClickableSurfaceGlow internal constructor(internal val focusedGlow: Glow) {
    internal fun at(s: SurfaceState): Glow =
        if (s.enabled && (s.focused || s.pressed)) focusedGlow else Glow.None
}

object ClickableSurfaceDefaults {
    /**
     * In this stub every state uses this one shape, and the default is fixed at an 8 dp rounded
     * rectangle. androidx.tv.material3 differs: its shape() also takes focused, pressed and
     * disabled shapes, and its default comes from the theme's medium shape.
     */
    fun shape(shape: Shape = RoundedCornerShape(8.dp)): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /** Pressed colours default to the focused ones; disabled ones to the rest colours, dimmed. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = containerColor.alpha * 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = contentColor.alpha * 0.38f),
    ): ClickableSurfaceColors = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    /**
     * In this stub the rest scale is fixed at 1f, and a disabled surface always uses it, focused
     * or not. androidx.tv.material3 differs: its scale() also takes the rest scale plus disabled
     * and focused-disabled scales.
     */
    fun scale(focusedScale: Float = 1.1f, pressedScale: Float = 1f): ClickableSurfaceScale =
        ClickableSurfaceScale(scale = 1f, focusedScale = focusedScale, pressedScale = pressedScale)

    /**
     * In this stub a pressed surface uses the focused border, and a disabled surface uses the same
     * two borders as an enabled one. androidx.tv.material3 differs: its border() also takes
     * pressed, disabled and focused-disabled borders.
     */
    fun border(border: Border = Border.None, focusedBorder: Border = border): ClickableSurfaceBorder =
        ClickableSurfaceBorder(border, focusedBorder)

    /**
     * In this stub only the focused glow can be set. A surface at rest or disabled gets no glow,
     * and a pressed one gets the focused glow. androidx.tv.material3 differs: its glow() also
     * takes a rest glow and a pressed glow.
     */
    fun glow(focusedGlow: Glow = Glow.None): ClickableSurfaceGlow = ClickableSurfaceGlow(focusedGlow)
}

/** Clickable TV surface; the content is laid out in a Box ([BoxScope]) clipped to [shape]. */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    content: @Composable BoxScope.() -> Unit,
) {
    TvSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        enabled = enabled,
        selected = false,
        tonalElevation = tonalElevation,
        shape = shape.shape,
        containerColorAt = colors::container,
        contentColorAt = colors::content,
        scale = scale,
        border = border,
        glow = glow,
        modifier = modifier,
        content = content,
    )
}

// ---- shared implementation (Surface, Button, ListItem) -------------------------------------

internal class SurfaceState(
    val enabled: Boolean,
    val focused: Boolean,
    val pressed: Boolean,
    val selected: Boolean,
)

/**
 * The glow: the surface's shape drawn behind it in [color], grown outwards in steps over
 * [elevation] and fading, so it shows alike on hardware and software canvases.
 */
private fun Modifier.glowHalo(color: Color, elevation: Dp, shape: Shape): Modifier = drawBehind {
    if (elevation <= 0.dp || color.alpha == 0f) return@drawBehind
    val spread = elevation.toPx()
    val steps = 8
    for (i in steps downTo 1) {
        val d = spread * i / steps
        val outline = shape.createOutline(Size(size.width + 2 * d, size.height + 2 * d), layoutDirection, this)
        translate(-d, -d) { drawOutline(outline, color, alpha = color.alpha * 0.12f) }
    }
}

private val ClickKeys = setOf(Key.DirectionCenter, Key.Enter, Key.NumPadEnter)

/** A D-pad press in progress on one surface; the long click is timed on the view's handler. */
private class KeyPress(private val view: View) {
    var press: PressInteraction.Press? = null
    var longFired = false
    private var longTimer: Runnable? = null

    fun startLongTimer(timeoutMillis: Long, onLong: () -> Unit) {
        val r = Runnable { fireLong(onLong) }
        longTimer = r
        view.postDelayed(r, timeoutMillis)
    }

    fun fireLong(onLong: () -> Unit) {
        if (longFired || press == null) return
        longFired = true
        longTimer?.let { view.removeCallbacks(it) }
        longTimer = null
        onLong()
    }

    fun end(source: MutableInteractionSource, cancelled: Boolean): Boolean {
        val p = press ?: return false
        press = null
        longTimer?.let { view.removeCallbacks(it) }
        longTimer = null
        source.tryEmit(if (cancelled) PressInteraction.Cancel(p) else PressInteraction.Release(p))
        return true
    }
}

@Composable
internal fun TvSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    selected: Boolean,
    tonalElevation: Dp,
    shape: Shape,
    containerColorAt: (SurfaceState) -> Color,
    contentColorAt: (SurfaceState) -> Color,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    glow: ClickableSurfaceGlow,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    var focused by remember { mutableStateOf(false) }
    val pressed by interactionSource.collectIsPressedAsState()
    val state = SurfaceState(enabled, focused, pressed, selected)

    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    val hasLongClick = onLongClick != null
    val view = LocalView.current
    val keyPress = remember(view) { KeyPress(view) }
    val longPressTimeout = LocalViewConfiguration.current.longPressTimeoutMillis
    DisposableEffect(keyPress) { onDispose { keyPress.end(interactionSource, cancelled = true) } }

    var container = containerColorAt(state)
    val m3Colors = androidx.compose.material3.MaterialTheme.colorScheme
    if (tonalElevation > 0.dp && container == m3Colors.surface) {
        container = m3Colors.surfaceColorAtElevation(tonalElevation)
    }
    val containerColor by animateColorAsState(container, label = "tvSurfaceContainer")
    val contentColor by animateColorAsState(contentColorAt(state), label = "tvSurfaceContent")
    val scaleValue by animateFloatAsState(scale.at(state), label = "tvSurfaceScale")
    val currentGlow = glow.at(state)
    val glowElevation by animateDpAsState(currentGlow.elevation, label = "tvSurfaceGlow")
    val currentBorder = border.at(state)

    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = scaleValue
                scaleY = scaleValue
            }
            .glowHalo(currentGlow.elevationColor, glowElevation, shape)
            .onFocusChanged {
                focused = it.isFocused
                if (!it.isFocused) keyPress.end(interactionSource, cancelled = true)
            }
            .onKeyEvent { event ->
                // Only this surface's own focus: keys a focused child leaves unhandled bubble here.
                if (!enabled || !focused || event.key !in ClickKeys) return@onKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        val onLong = { currentOnLongClick?.invoke(); Unit }
                        if (keyPress.press == null) {
                            val p = PressInteraction.Press(Offset.Zero)
                            keyPress.press = p
                            keyPress.longFired = false
                            interactionSource.tryEmit(p)
                            if (hasLongClick) keyPress.startLongTimer(longPressTimeout, onLong)
                        } else if (hasLongClick && event.nativeKeyEvent.isLongPress) {
                            // The system's own long-press repeat, if it comes before the timer.
                            keyPress.fireLong(onLong)
                        } // other auto-repeat downs are swallowed
                        true
                    }
                    KeyEventType.KeyUp -> {
                        val longFired = keyPress.longFired
                        if (!keyPress.end(interactionSource, cancelled = false)) return@onKeyEvent false
                        if (!longFired) currentOnClick()
                        true
                    }
                    else -> false
                }
            }
            .semantics(mergeDescendants = true) {
                role = Role.Button
                onClick { if (enabled) currentOnClick(); enabled }
                if (hasLongClick) onLongClick { if (enabled) currentOnLongClick?.invoke(); enabled }
                if (!enabled) disabled()
                if (selected) this.selected = true
            }
            .focusable(interactionSource = interactionSource)
            .pointerInput(enabled, hasLongClick) {
                if (!enabled) return@pointerInput
                detectTapGestures(
                    onPress = { offset ->
                        val p = PressInteraction.Press(offset)
                        interactionSource.emit(p)
                        val released = tryAwaitRelease()
                        interactionSource.emit(
                            if (released) PressInteraction.Release(p) else PressInteraction.Cancel(p)
                        )
                    },
                    onLongPress = if (hasLongClick) { _ -> currentOnLongClick?.invoke() } else null,
                    onTap = { currentOnClick() },
                )
            }
            .then(
                if (currentBorder.border.width > 0.dp) {
                    Modifier.border(currentBorder.border.width, currentBorder.border.brush, currentBorder.shape)
                } else {
                    Modifier
                }
            )
            .background(containerColor, shape)
            .clip(shape),
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
