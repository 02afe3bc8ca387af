/*
 * Supplies the constant true from KeyModule.provide as a Factory of Boolean, using one shared
 * instance created lazily.
 */
package com.eltarex.stream.presentation.screens.home;

import dagger.internal.Factory;

public final class ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance every time. The JVM initialises InstanceHolder only on its first
    // use here.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContinueWatchingAllViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
