/*
 * Adds PlatformDetailViewModel, keyed by its class, to two Dagger multibound maps: one maps the
 * key to the ViewModel itself, the other maps it to true.
 */
package com.eltarex.stream.presentation.screens.platforms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlatformDetailViewModel_HiltModules {
  private PlatformDetailViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PlatformDetailViewModel.class)
    public abstract ViewModel binds(PlatformDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(PlatformDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
