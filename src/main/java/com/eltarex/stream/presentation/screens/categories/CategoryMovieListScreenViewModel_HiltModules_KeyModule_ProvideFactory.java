/*
 * Exposes the KeyModule's marker value as a Dagger Factory of Boolean. get and provide both
 * delegate to KeyModule.provide, which always returns true, and the factory holds no state, so
 * create returns one shared instance for every caller.
 */
package com.eltarex.stream.presentation.screens.categories;

import dagger.internal.Factory;

public final class CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    @Override
    public Boolean get() {
        return provide();
    }

    public static CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // Returns the single instance from InstanceHolder, so repeated create calls allocate
        // nothing.
        return CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Nested holder class whose static field the JVM initializes once, the first time create reads
     * it.
     */
    private static final class InstanceHolder {
        static final CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE =
                new CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
