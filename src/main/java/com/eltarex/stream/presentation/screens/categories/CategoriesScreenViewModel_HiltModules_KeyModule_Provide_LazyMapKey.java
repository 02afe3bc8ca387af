/*
 * Holds the string key that stands for CategoriesScreenViewModel in the KeyModule map entry, which
 * matches the BindsModule key.
 */
package com.eltarex.stream.presentation.screens.categories;

public final class CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel";

    /**
     * Typed as the view model class, so this holder refers to that class as a type next to the
     * string name.
     */
    static CategoriesScreenViewModel keepFieldType;
}
