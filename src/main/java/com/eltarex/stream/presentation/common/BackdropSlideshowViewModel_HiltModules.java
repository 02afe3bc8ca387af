/*
 * Registers BackdropSlideshowViewModel with Dagger multibindings keyed by its class. BindsModule
 * contributes the injected view model to a map of ViewModel under that key; KeyModule contributes
 * true to a boolean map under the same key, so both maps hold matching entries.
 */
package com.eltarex.stream.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackdropSlideshowViewModel_HiltModules {
  private BackdropSlideshowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackdropSlideshowViewModel.class)
    public abstract ViewModel binds(BackdropSlideshowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackdropSlideshowViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
