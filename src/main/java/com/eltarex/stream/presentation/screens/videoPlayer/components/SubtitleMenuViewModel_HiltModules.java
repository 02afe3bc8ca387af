/*
 * Registers SubtitleMenuViewModel with Hilt using two Dagger modules whose map entries share a
 * single lazy class key. BindsModule places the view model into the map as a ViewModel value.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubtitleMenuViewModel_HiltModules {
  private SubtitleMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubtitleMenuViewModel.class)
    public abstract ViewModel binds(SubtitleMenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubtitleMenuViewModel.class)
    public static boolean provide() {
      // Always true, so this entry conveys meaning only through its key in the boolean map.
      return true;
    }
  }
}
