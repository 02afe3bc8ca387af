package com.eltarex.stream.presentation.screens.profile

// Adapter class for contentType: contentType of itemsIndexed in StepAvatar's lazy grid
class StepAvatarType(
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * The lookup only bounds-checks i; every item gets a null content type.
     */
    override operator fun invoke(i: Int): Any? { items[i]; return null }
}
