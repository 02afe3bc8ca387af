/*
 * Saves a new profile via the view model from the current name, avatar id and genres, then passes
 * the saved profile to onProfileCreated.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.UserProfile

// Coroutine body that saves the new profile in CreateProfileWizardScreen
internal class SaveProfileLambda1(
    private val vm: CreateProfileViewModel,
    private val onProfileCreated: (UserProfile) -> Unit,
    private val name: MutableState<String>,
    private val avatarId: MutableState<String>,
    private val genres: MutableState<Set<String>>
) {
    suspend operator fun invoke() {
        val profile = vm.saveNewProfile(
            name.value, avatarId.value, genres.value.toList()
        )
        // Reached only if the suspending save returns; an exception skips the callback.
        onProfileCreated(profile)
    }
}
