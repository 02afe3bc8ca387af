/*
 * Click handler that selects the avatar's profile id, then advances a step.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.entities.EltarexProfile

// Lambda class for: onClick on StepAvatar
private class SelectAvatarAndNext(
    private val onSelect: (String) -> Unit,
    private val profile: EltarexProfile,
    private val onNext: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onSelect(profile.id)
        // Called only after onSelect returns; an exception there prevents advancing.
        onNext()
    }
}
