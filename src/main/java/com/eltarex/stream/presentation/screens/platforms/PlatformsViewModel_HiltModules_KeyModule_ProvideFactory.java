/*
 * Exposes KeyModule.provide() as a Factory<Boolean>; get() returns the constant true, boxed.
 */
package com.eltarex.stream.presentation.screens.platforms;

import dagger.internal.Factory;

public final class PlatformsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlatformsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlatformsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder happens once, on the first create(), so all callers share
   * one stateless factory.
   */
  private static final class InstanceHolder {
    static final PlatformsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlatformsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
