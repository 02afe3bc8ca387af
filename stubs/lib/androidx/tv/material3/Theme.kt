// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is served by no reachable registry).
// Not the library: written from the app's own calls (src/main/java), only the members and
// parameters it uses. Theme values hand on to the served androidx.compose.material3 theme, so a
// theme set with androidx.compose.material3.MaterialTheme(...) is what these read.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.material3.Shapes
import androidx.compose.material3.surfaceColorAtElevation as m3SurfaceColorAtElevation
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Marker the app opts in to (`@OptIn(ExperimentalTvMaterial3Api::class)`). */
@RequiresOptIn(
    message = "This androidx.tv.material3 API is experimental.",
    level = RequiresOptIn.Level.WARNING,
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalTvMaterial3Api

/** The app builds its type scale with this (all 15 slots); it is the Compose Material 3 one. */
typealias Typography = androidx.compose.material3.Typography

/** The content colour Surface provides; shared with Compose Material 3 so its Text/Icon read it. */
val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor

/** `MaterialTheme.colorScheme / .typography / .shapes`, read from the Compose Material 3 theme. */
object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable
        get() = ColorScheme(androidx.compose.material3.MaterialTheme.colorScheme)

    val typography: Typography
        @Composable @ReadOnlyComposable
        get() = androidx.compose.material3.MaterialTheme.typography

    val shapes: Shapes
        @Composable @ReadOnlyComposable
        get() = androidx.compose.material3.MaterialTheme.shapes
}

/**
 * The TV colour scheme as the app reads it: the Compose Material 3 colours, plus `border`
 * (a TV-only role, taken from the Material 3 `outline`).
 */
@Stable
class ColorScheme internal constructor(internal val scheme: androidx.compose.material3.ColorScheme) {
    val primary: Color get() = scheme.primary
    val background: Color get() = scheme.background
    val surface: Color get() = scheme.surface
    val onSurface: Color get() = scheme.onSurface
    val onSurfaceVariant: Color get() = scheme.onSurfaceVariant
    val inverseSurface: Color get() = scheme.inverseSurface
    val inverseOnSurface: Color get() = scheme.inverseOnSurface
    /**
     * Here border always follows outline, while the tv library's ColorScheme holds border as a
     * colour of its own.
     */
    val border: Color get() = scheme.outline
}

/** Surface colour tinted for the given tonal elevation (Compose Material 3's rule). */
fun ColorScheme.surfaceColorAtElevation(elevation: Dp): Color =
    scheme.m3SurfaceColorAtElevation(elevation)
