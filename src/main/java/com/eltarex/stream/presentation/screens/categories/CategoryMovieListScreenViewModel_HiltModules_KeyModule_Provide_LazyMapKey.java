/*
 * Holds the string key that stands for CategoryMovieListScreenViewModel in the KeyModule map
 * entry, equal to the BindsModule key.
 */
package com.eltarex.stream.presentation.screens.categories;

public final class CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel";

    /**
     * Typed as the view model class, so this holder references that class as a type in addition to
     * the string key.
     */
    static CategoryMovieListScreenViewModel keepFieldType;
}
