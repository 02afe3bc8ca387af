/*
 * Registers WatchedIdsViewModel with Dagger multibindings under its class key. BindsModule maps
 * that key to the injected view model as a ViewModel; KeyModule maps the same key to true in a
 * boolean map.
 */
package com.eltarex.stream.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WatchedIdsViewModel_HiltModules {
  private WatchedIdsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WatchedIdsViewModel.class)
    public abstract ViewModel binds(WatchedIdsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WatchedIdsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
