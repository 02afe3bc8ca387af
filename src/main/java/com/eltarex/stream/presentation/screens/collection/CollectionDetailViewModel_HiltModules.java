/*
 * Registers CollectionDetailViewModel in two class-keyed maps. BindsModule adds the injected
 * instance as a ViewModel, and KeyModule adds a marker entry under the same key. LazyClassKey keys
 * both maps by class name, so the class does not need to be loaded.
 */
package com.eltarex.stream.presentation.screens.collection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CollectionDetailViewModel_HiltModules {

    private CollectionDetailViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {

        private BindsModule() {
        }

        /**
         * Adds the constructed CollectionDetailViewModel to the ViewModel map under its class key,
         * with no extra provider code.
         */
        @Binds
        @IntoMap
        @LazyClassKey(CollectionDetailViewModel.class)
        public abstract ViewModel
        binds(com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {

        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(CollectionDetailViewModel.class)
        public static boolean
        provide() {
            // The returned true is only a marker; the map entry's presence under this key is what
            // counts.
            return true;
        }
    }
}
