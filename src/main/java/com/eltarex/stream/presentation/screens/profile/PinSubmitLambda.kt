/*
 * Adapts submitProfilePin to the two-argument submit callback shape. It binds the view model, the
 * target profile and the dialog's busy, pin and error states, so the caller only supplies the
 * entered PIN and a result callback.
 */
package com.eltarex.stream.presentation.screens.profile

/** PIN submit callback for [PinPadDialog]. */
class PinSubmitLambda(
    private val vm: com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel,
    private val profile: com.eltarex.stream.data.entities.UserProfile,
    private val busy: androidx.compose.runtime.MutableState<Boolean>,
    private val pin: androidx.compose.runtime.MutableState<String>,
    private val error: androidx.compose.runtime.MutableState<String?>
) : (String, (String) -> Unit) -> Unit {
    /**
     * The entered string and onResult are forwarded unchanged, and all outcome handling happens
     * inside submitProfilePin.
     */
    override fun invoke(entered: String, onResult: (String) -> Unit) {
        submitProfilePin(
            vm,
            profile,
            busy,
            pin,
            error,
            entered,
            onResult
        )
    }
}
