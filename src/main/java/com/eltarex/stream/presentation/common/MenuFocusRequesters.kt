package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester

/**
 * Focus targets of the dashboard's menu (side rail); index 0 is its first entry, where the content
 * screens send focus when they scroll back to the top. The rail attaches them to its entries.
 */
val menuFocusRequesters: List<FocusRequester> = List(1) { FocusRequester() }
