/*
 * Ignores its argument and always returns null, whatever category it is given.
 */
package com.eltarex.stream.presentation.screens.categories

private object GenreChipNullKey : (Any) -> Any? {
    override fun invoke(category: Any): Any? {
        return null
    }
}
