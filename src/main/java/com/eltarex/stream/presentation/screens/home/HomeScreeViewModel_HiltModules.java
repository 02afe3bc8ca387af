/*
 * Adds HomeScreeViewModel to two class-keyed multibinding maps. One holds the instance as a
 * ViewModel; the other maps the same class key to true.
 */
package com.eltarex.stream.presentation.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeScreeViewModel_HiltModules {
  private HomeScreeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeScreeViewModel.class)
    public abstract ViewModel binds(HomeScreeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeScreeViewModel.class)
    public static boolean provide() {
      // The value is constant; the key is what matters.
      return true;
    }
  }
}
