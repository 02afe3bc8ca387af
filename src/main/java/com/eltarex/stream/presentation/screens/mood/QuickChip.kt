/*
 * Pairs a chip's display label with the mood query it sends.
 */
package com.eltarex.stream.presentation.screens.mood

internal data class QuickChip(val label: String, val query: String)
