/*
 * Wraps the KeyModule's marker value in a Dagger Factory of Boolean. get and provide both end in
 * KeyModule.provide, which returns true, and the stateless factory is shared through a lazily
 * created single instance.
 */
package com.eltarex.stream.presentation.screens.collection;

import dagger.internal.Factory;

public final class CollectionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    @Override
    public Boolean get() {
        return provide();
    }

    public static CollectionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // Returns the shared instance held in InstanceHolder instead of creating a new factory.
        return CollectionDetailViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return CollectionDetailViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM creates INSTANCE once, when this nested class is first initialized by a call to
     * create.
     */
    private static final class InstanceHolder {
        static final CollectionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE =
                new CollectionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
