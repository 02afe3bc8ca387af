/*
 * Wraps KeyModule.provide as a Factory<Boolean> for LoginScreenViewModel. create hands out one
 * shared instance, and get boxes the constant true that provide returns.
 */
package com.eltarex.stream.presentation.screens.login;

import dagger.internal.Factory;

public final class LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's instance is built only when create first touches it.
   */
  private static final class InstanceHolder {
    static final LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
