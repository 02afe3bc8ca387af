/*
 * Adds ContinueWatchingAllViewModel to two class-keyed multibinding maps: one holds the instance
 * as a ViewModel, the other maps the same class key to true.
 */
package com.eltarex.stream.presentation.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContinueWatchingAllViewModel_HiltModules {
  private ContinueWatchingAllViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContinueWatchingAllViewModel.class)
    public abstract ViewModel binds(ContinueWatchingAllViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContinueWatchingAllViewModel.class)
    public static boolean provide() {
      // The value is constant; the key's presence carries the meaning.
      return true;
    }
  }
}
