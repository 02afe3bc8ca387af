package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.EltarexProfile

// Adapter class for itemContent: itemContent of itemsIndexed in StepAvatar's lazy grid
class StepAvatarItem(
    private val items: List<Any>,
    private val selected: String,
    private val onSelect: (String) -> Unit,
    private val onNext: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope, i: Int
    ) {
        // Throws ClassCastException if items holds anything other than EltarexProfile.
        val profile = items[i] as EltarexProfile
        // A tile is selected when its id equals selected; clicking selects it, then advances.
        AvatarTile(
            profile = profile, isSelected = profile.id == selected, onClick = { onSelect(profile.id); onNext() }
        )
    }
}
