/*
 * Renders one profile tile per lazy list index and routes its selection by mode. In manage mode
 * the profile becomes the edit target. Otherwise PIN-protected profiles become the unlock target,
 * and other profiles are selected through the view model.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** LazyItemScope wrapper rendering one profile tile. */
class ProfileItemContent(
    private val items: List<com.eltarex.stream.data.entities.UserProfile>,
    private val firstFocusRequester: FocusRequester?,
    private val vm: ProfileSelectionViewModel,
    private val onProfileSelected: (com.eltarex.stream.data.entities.UserProfile) -> Unit,
    private val manageMode: MutableState<Boolean>,
    private val editTarget: MutableState<com.eltarex.stream.data.entities.UserProfile?>,
    private val unlockTarget: MutableState<com.eltarex.stream.data.entities.UserProfile?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        val profile = items[index]
        val isManageMode = readManageMode(manageMode)
        // Only index 0 gets the focus requester; every other tile gets null. onSelect rereads
        // manage mode at click time instead of using isManageMode, so it follows the current state
        // even if the tile has not recomposed.
        NetflixProfileTile(
            profile = profile,
            isEditMode = isManageMode,
            focusRequester = if (index == 0) firstFocusRequester else null,
            onSelect = {
                if (readManageMode(manageMode)) {
                    setEditTarget(editTarget, profile)
                } else {
                    // A PIN-protected profile is never selected directly here; it is stored as the
                    // unlock target instead.
                    if (profile.hasPin) {
                        setUnlockTarget(unlockTarget, profile)
                    } else {
                        vm.selectProfile(profile) {
                            // onProfileSelected is passed as the view model's callback rather than
                            // called here, so it runs only when selectProfile invokes it.
                            onProfileSelected(profile)
                        }
                    }
                }
            }
        )
    }
}
