/*
 * Exposes KeyModule.provide() as a Factory<Boolean> whose get() returns the constant true, boxed.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.Factory;

public final class MyLinesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyLinesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyLinesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder initializes once, on the first create(), so every caller shares one stateless
   * factory.
   */
  private static final class InstanceHolder {
    static final MyLinesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyLinesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
