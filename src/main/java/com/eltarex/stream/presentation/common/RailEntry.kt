package com.eltarex.stream.presentation.common

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A single entry for a side rail.
 *
 * @property label User-visible entry name.
 * @property icon Leading [ImageVector] icon.
 * @property active `true` when this entry represents the current page.
 * @property kind Visual tier; see [RailEntryKind].
 * @property onClick Invoked on click.
 */
data class RailEntry(
    val label: String,
    val icon: ImageVector,
    val active: Boolean,
    val kind: RailEntryKind = RailEntryKind.PRIMARY,
    val onClick: () -> Unit,
)
