/*
 * Suspends while the requester asks its enclosing containers to scroll its content into view.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun requestBringIntoView(
    requester: BringIntoViewRequester,
) {
    requester.bringIntoView()
}
