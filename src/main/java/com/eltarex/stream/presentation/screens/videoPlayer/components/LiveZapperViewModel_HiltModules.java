/*
 * Registers LiveZapperViewModel with Hilt through two Dagger modules whose map entries use the
 * same lazy class key. BindsModule supplies the view model as a ViewModel map value.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveZapperViewModel_HiltModules {
  private LiveZapperViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveZapperViewModel.class)
    public abstract ViewModel binds(LiveZapperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveZapperViewModel.class)
    public static boolean provide() {
      // The value is constant, so this contribution signals only through its map key.
      return true;
    }
  }
}
