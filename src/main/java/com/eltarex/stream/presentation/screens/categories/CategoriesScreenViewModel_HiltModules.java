/*
 * Registers CategoriesScreenViewModel in two class-keyed maps. BindsModule adds the injected
 * instance as a ViewModel, and KeyModule adds a marker entry under the same key. Both use
 * LazyClassKey, so the map keys are class names rather than loaded Class objects.
 */
package com.eltarex.stream.presentation.screens.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoriesScreenViewModel_HiltModules {

    private CategoriesScreenViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {

        private BindsModule() {
        }

        /**
         * Binds adds the constructed CategoriesScreenViewModel into the ViewModel map without any
         * wrapping code.
         */
        @Binds
        @IntoMap
        @LazyClassKey(CategoriesScreenViewModel.class)
        public abstract ViewModel
        binds(com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {

        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(CategoriesScreenViewModel.class)
        public static boolean
        provide() {
            // The value carries no data; the entry's presence under this class key is what marks
            // the view model as registered.
            return true;
        }
    }
}
