/*
 * Registers MovieDetailsScreenViewModel twice under its class key: once as a ViewModel through
 * BindsModule, and once as a constant true flag through KeyModule.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MovieDetailsScreenViewModel_HiltModules {
  private MovieDetailsScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public abstract ViewModel binds(MovieDetailsScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public static boolean provide() {
      // The value is fixed at true. Only the presence of this class key in the map distinguishes
      // one entry from another.
      return true;
    }
  }
}
