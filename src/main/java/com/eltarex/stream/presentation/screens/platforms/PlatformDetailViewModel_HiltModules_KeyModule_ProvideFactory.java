/*
 * Wraps KeyModule.provide() as a Factory<Boolean> whose get() boxes the constant true.
 */
package com.eltarex.stream.presentation.screens.platforms;

import dagger.internal.Factory;

public final class PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlatformDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, and only once, so every caller
   * shares one stateless factory.
   */
  private static final class InstanceHolder {
    static final PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
