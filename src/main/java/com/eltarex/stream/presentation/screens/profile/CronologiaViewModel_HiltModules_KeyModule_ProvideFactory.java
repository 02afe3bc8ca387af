/*
 * Wraps KeyModule.provide() as a Factory<Boolean>; get() boxes and returns the constant true.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.Factory;

public final class CronologiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CronologiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CronologiaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder initializes once, on the first create(), so every caller receives the same
   * stateless factory.
   */
  private static final class InstanceHolder {
    static final CronologiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CronologiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
