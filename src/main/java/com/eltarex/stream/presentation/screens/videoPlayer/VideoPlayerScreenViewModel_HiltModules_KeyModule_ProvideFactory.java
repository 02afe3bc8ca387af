/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>, which is shared as a single
 * instance.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import dagger.internal.Factory;

public final class VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on the first create() call, so the JVM builds the shared instance
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPlayerScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
