package com.eltarex.stream.presentation.common

import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Brings the card attached to [requester] into view.
 *
 * [runCatching] swallows any failure of the bringIntoView call.
 */
internal suspend fun bringCardIntoView(requester: BringIntoViewRequester) {
    // Failures are dropped so a card that cannot scroll never breaks the caller.
    runCatching { requester.bringIntoView() }
}
