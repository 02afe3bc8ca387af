/*
 * Builds the app's dark Material 3 colour scheme from colour resources and wraps content in
 * MaterialTheme. Every colour role listed is read from a resource of the same name, except
 * outline.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.eltarex.stream.R

/**
 * The app's dark theme: the colour roles come from R.color.*, the type scale from [Typography].
 * The androidx.tv.material3 MaterialTheme reads this same theme (its `border` role is `outline`).
 */
@Composable
fun EltarexStreamTheme(content: @Composable () -> Unit) {
    // colorResource reads each value during composition. Roles not listed keep darkColorScheme's
    // defaults.
    val colorScheme = darkColorScheme(
        primary = colorResource(R.color.primary),
        onPrimary = colorResource(R.color.onPrimary),
        primaryContainer = colorResource(R.color.primaryContainer),
        onPrimaryContainer = colorResource(R.color.onPrimaryContainer),
        secondary = colorResource(R.color.secondary),
        onSecondary = colorResource(R.color.onSecondary),
        secondaryContainer = colorResource(R.color.secondaryContainer),
        onSecondaryContainer = colorResource(R.color.onSecondaryContainer),
        tertiary = colorResource(R.color.tertiary),
        onTertiary = colorResource(R.color.onTertiary),
        tertiaryContainer = colorResource(R.color.tertiaryContainer),
        onTertiaryContainer = colorResource(R.color.onTertiaryContainer),
        background = colorResource(R.color.background),
        onBackground = colorResource(R.color.onBackground),
        surface = colorResource(R.color.surface),
        onSurface = colorResource(R.color.onSurface),
        surfaceVariant = colorResource(R.color.surfaceVariant),
        onSurfaceVariant = colorResource(R.color.onSurfaceVariant),
        error = colorResource(R.color.error),
        onError = colorResource(R.color.onError),
        errorContainer = colorResource(R.color.errorContainer),
        onErrorContainer = colorResource(R.color.onErrorContainer),
        outline = colorResource(R.color.border),
    )
    // shapes passes on whatever MaterialTheme.shapes resolves to at this call site, so no shapes
    // are overridden here.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = Typography,
        content = content,
    )
}
