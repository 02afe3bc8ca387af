/*
 * Supplies the KeyModule's Boolean map value through Dagger's Factory interface. get and the
 * static provide both delegate to KeyModule.provide, which returns true, and create always hands
 * back the same shared instance because the factory has no state.
 */
package com.eltarex.stream.presentation.screens.categories;

import dagger.internal.Factory;

public final class CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    @Override
    public Boolean get() {
        return provide();
    }

    public static CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // Returns the single instance held in InstanceHolder rather than allocating a new factory.
        return CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return CategoriesScreenViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM's class-initialization rules build INSTANCE once, on the first call to create.
     */
    private static final class InstanceHolder {
        static final CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE =
                new CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
