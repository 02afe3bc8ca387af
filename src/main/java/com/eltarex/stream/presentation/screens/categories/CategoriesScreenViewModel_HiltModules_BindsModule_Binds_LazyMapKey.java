/*
 * Holds the string key that stands for CategoriesScreenViewModel in the BindsModule map entry.
 */
package com.eltarex.stream.presentation.screens.categories;

public final class CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel";

    /**
     * Typed as the view model class, so this holder refers to that class as a type alongside the
     * string name.
     */
    static CategoriesScreenViewModel keepFieldType;
}
