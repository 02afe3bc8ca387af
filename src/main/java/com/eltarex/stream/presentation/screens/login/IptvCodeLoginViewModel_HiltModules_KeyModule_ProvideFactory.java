/*
 * Wraps KeyModule.provide as a Factory<Boolean> for IptvCodeLoginViewModel. create hands out one
 * shared instance, and get boxes the constant true that provide returns.
 */
package com.eltarex.stream.presentation.screens.login;

import dagger.internal.Factory;

public final class IptvCodeLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IptvCodeLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IptvCodeLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's instance is built only when create first touches it.
   */
  private static final class InstanceHolder {
    static final IptvCodeLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IptvCodeLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
