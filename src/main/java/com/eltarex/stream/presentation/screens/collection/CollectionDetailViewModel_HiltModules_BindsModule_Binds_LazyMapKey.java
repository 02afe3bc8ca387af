/*
 * Holds the string key that stands for CollectionDetailViewModel in the BindsModule map entry.
 */
package com.eltarex.stream.presentation.screens.collection;

public final class CollectionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel";

    /**
     * Typed as the view model class, so this holder refers to that class as a type next to its
     * string name.
     */
    static CollectionDetailViewModel keepFieldType;
}
