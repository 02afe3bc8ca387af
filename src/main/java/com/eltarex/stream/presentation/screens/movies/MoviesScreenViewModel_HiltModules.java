/*
 * Adds MoviesScreenViewModel to two maps under the same class key. BindsModule maps it to the view
 * model itself, and KeyModule maps it to a constant true flag.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoviesScreenViewModel_HiltModules {
  private MoviesScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the MoviesScreenViewModel the graph builds, exposed under the ViewModel
     * type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MoviesScreenViewModel.class)
    public abstract ViewModel binds(MoviesScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoviesScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
