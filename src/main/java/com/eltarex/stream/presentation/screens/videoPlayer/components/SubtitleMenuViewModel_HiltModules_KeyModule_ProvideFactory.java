/*
 * Presents KeyModule's constant true as a Dagger Factory<Boolean>, which is shared as a single
 * instance.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.Factory;

public final class SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Loading the holder class on the first call lets the JVM build the shared instance lazily and
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubtitleMenuViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
