/*
 * Registers PlatformsViewModel under its class key in two Dagger multibound maps: BindsModule maps
 * it to the ViewModel, KeyModule maps it to true.
 */
package com.eltarex.stream.presentation.screens.platforms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlatformsViewModel_HiltModules {
  private PlatformsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PlatformsViewModel.class)
    public abstract ViewModel binds(PlatformsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The value is the constant true, so this entry records only that the class key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlatformsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
