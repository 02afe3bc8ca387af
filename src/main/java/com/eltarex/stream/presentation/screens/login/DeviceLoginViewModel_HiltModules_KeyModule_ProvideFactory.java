/*
 * Wraps KeyModule.provide as a Factory<Boolean> for DeviceLoginViewModel. create hands out one
 * shared instance, and get boxes the constant true that provide returns.
 */
package com.eltarex.stream.presentation.screens.login;

import dagger.internal.Factory;

public final class DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's instance is built only when create first touches it.
   */
  private static final class InstanceHolder {
    static final DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
