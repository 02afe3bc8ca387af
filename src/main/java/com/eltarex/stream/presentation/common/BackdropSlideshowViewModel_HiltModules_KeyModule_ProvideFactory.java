/*
 * Returns KeyModule's true flag as a boxed Boolean for the key map; create() hands out a single
 * shared instance since the factory keeps no state.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.Factory;

public final class BackdropSlideshowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BackdropSlideshowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BackdropSlideshowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final BackdropSlideshowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackdropSlideshowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
