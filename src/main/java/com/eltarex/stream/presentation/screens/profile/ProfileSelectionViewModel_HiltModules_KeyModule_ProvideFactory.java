/*
 * Supplies ProfileSelectionViewModel's boolean key-map entry as a Dagger factory by delegating to
 * the key module's provide method.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.Factory;

public final class ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, which the holder class creates on first access.
   */
  public static ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always true, because the module method returns a constant.
   */
  public static boolean provide() {
    return ProfileSelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
