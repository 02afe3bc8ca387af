/*
 * Holds the string key that stands for CategoryMovieListScreenViewModel in the BindsModule map
 * entry.
 */
package com.eltarex.stream.presentation.screens.categories;

public final class CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel";

    /**
     * Typed as the view model class, so this holder references that class as a type in addition to
     * naming it in a string.
     */
    static CategoryMovieListScreenViewModel keepFieldType;
}
