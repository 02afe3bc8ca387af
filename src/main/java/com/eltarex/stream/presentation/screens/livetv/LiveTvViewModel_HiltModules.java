/*
 * Registers LiveTvViewModel in two Dagger maps, keyed by its class through LazyClassKey.
 * BindsModule puts the instance, typed as ViewModel, into one map, and KeyModule puts the constant
 * true under the same key into another.
 */
package com.eltarex.stream.presentation.screens.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveTvViewModel_HiltModules {
  private LiveTvViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    public abstract ViewModel binds(LiveTvViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
