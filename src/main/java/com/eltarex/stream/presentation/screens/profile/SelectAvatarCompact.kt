/*
 * Click handler that only reports the avatar's profile id, without advancing a step as
 * SelectAvatarAndNext does.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.entities.EltarexProfile

// Lambda class for: onClick on StepAvatarCompact
private class SelectAvatarCompact(
    private val onSelect: (String) -> Unit,
    private val profile: EltarexProfile
) : () -> Unit {
    override operator fun invoke() {
        onSelect(profile.id)
    }
}
