/*
 * Supplies the constant true from KeyModule.provide as a Factory of Boolean, through one shared
 * instance.
 */
package com.eltarex.stream.presentation.screens.home;

import dagger.internal.Factory;

public final class HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on the first create() call, so the single instance is built
    // lazily, exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeScreeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
