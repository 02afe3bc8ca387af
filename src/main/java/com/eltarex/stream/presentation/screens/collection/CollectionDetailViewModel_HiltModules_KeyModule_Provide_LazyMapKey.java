/*
 * Holds the string key that stands for CollectionDetailViewModel in the KeyModule map entry,
 * identical to the BindsModule key.
 */
package com.eltarex.stream.presentation.screens.collection;

public final class CollectionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName =
            "com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel";

    /**
     * Typed as the view model class, so this holder refers to that class as a type alongside the
     * string key.
     */
    static CollectionDetailViewModel keepFieldType;
}
