package com.eltarex.stream.tvmaterial

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme

object FullScreenDialogDefaults {
    /** The default background color for the dialog. */
    val backgroundColor: Color
        @Composable get() = MaterialTheme.colorScheme.background

    /**
     * The default spacing between dialog buttons (in dp).
     */
    internal val buttonSpacing = 16.dp


    /**
     * Default padding values for the dialog icon.
     */
    internal val iconPadding = PaddingValues(top = 32.dp)

    /**
     * The Icon color for the dialog.
     */
    val iconContentColor: Color
        @Composable get() = MaterialTheme.colorScheme.onSurface

    /**
     * Default padding values for the dialog title.
     */
    internal val titlePadding = PaddingValues(top = 20.dp)

    /**
     * The text color for the dialog title.
     */
    val titleContentColor: Color
        @Composable get() = MaterialTheme.colorScheme.onSurface

    /**
     * The default text style for the dialog title.
     */
    val titleTextStyle: TextStyle
        /**
         * Only centre alignment is overridden; all other attributes follow the theme's
         * headlineMedium.
         */
        @Composable get() = MaterialTheme.typography.headlineMedium.copy(
            textAlign = TextAlign.Center
        )

    /**
     * The default text Style for the dialog buttons.
     */
    val buttonsTextStyle: TextStyle
        @Composable get() = MaterialTheme.typography.labelLarge

    /**
     * Default padding values for the dialog description.
     */
    internal val descriptionPadding = PaddingValues(top = 48.dp)

    /**
     * The default content color for the dialog description text.
     */
    val descriptionContentColor: Color
        @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

    /**
     * The default text style for the dialog description.
     */
    val descriptionTextStyle: TextStyle
        /**
         * The alpha is applied to the LocalContentColor in scope where the style is read, so the
         * description is dimmed relative to the enclosing content color.
         */
        @Composable get() = MaterialTheme.typography.bodyLarge.copy(
            color = LocalContentColor.current.copy(alpha = DescriptionColorOpacity),
            textAlign = TextAlign.Center,
        )

    /**
     * Description text keeps 80% of the content color's opacity.
     */
    private const val DescriptionColorOpacity = 0.8f
    /**
     * This is a Float rather than a Dp, so callers must scale it against a width themselves.
     */
    const val DialogMaxWidth = 0.5f
}
