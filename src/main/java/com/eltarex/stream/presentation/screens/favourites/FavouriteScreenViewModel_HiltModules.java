/*
 * Adds FavouriteScreenViewModel to two class-keyed multibinding maps: one holds the instance as a
 * ViewModel, the other maps the same class key to true.
 */
package com.eltarex.stream.presentation.screens.favourites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FavouriteScreenViewModel_HiltModules {
  private FavouriteScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FavouriteScreenViewModel.class)
    public abstract ViewModel binds(FavouriteScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FavouriteScreenViewModel.class)
    public static boolean provide() {
      // The value is constant; only the key matters.
      return true;
    }
  }
}
