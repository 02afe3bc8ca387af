/*
 * Registers CategoryMovieListScreenViewModel in two class-keyed maps. BindsModule adds the
 * injected instance as a ViewModel, and KeyModule adds a marker entry under the same key. Both use
 * LazyClassKey, so the map keys are class names and the class does not need to be loaded.
 */
package com.eltarex.stream.presentation.screens.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryMovieListScreenViewModel_HiltModules {

    private CategoryMovieListScreenViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {

        private BindsModule() {
        }

        /**
         * The Binds method maps the concrete view model onto the ViewModel type inside the
         * class-keyed map.
         */
        @Binds
        @IntoMap
        @LazyClassKey(CategoryMovieListScreenViewModel.class)
        public abstract ViewModel
        binds(com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {

        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(CategoryMovieListScreenViewModel.class)
        public static boolean
        provide() {
            // The constant true carries no information; only the existence of the entry under this
            // key matters.
            return true;
        }
    }
}
