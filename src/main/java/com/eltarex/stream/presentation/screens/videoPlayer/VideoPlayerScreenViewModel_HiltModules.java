/*
 * Registers VideoPlayerScreenViewModel with Hilt through two Dagger modules whose map entries
 * share one lazy class key. BindsModule binds the view model into the map as a ViewModel value.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoPlayerScreenViewModel_HiltModules {
  private VideoPlayerScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public abstract ViewModel binds(VideoPlayerScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public static boolean provide() {
      // Always true, so this boolean map contribution carries meaning only through its key.
      return true;
    }
  }
}
