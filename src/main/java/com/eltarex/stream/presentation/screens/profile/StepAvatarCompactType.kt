package com.eltarex.stream.presentation.screens.profile

// Adapter class for contentType: contentType of itemsIndexed in StepAvatarCompact's lazy grid
class StepAvatarCompactType(
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * The lookup only bounds-checks i; every item gets the same null content type.
     */
    override operator fun invoke(i: Int): Any? { items[i]; return null }
}
