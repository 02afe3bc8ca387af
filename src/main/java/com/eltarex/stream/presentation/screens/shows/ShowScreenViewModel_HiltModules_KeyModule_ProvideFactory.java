/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Each create call returns one shared
 * instance, which the nested holder class creates when first loaded. Calling get boxes the
 * constant true from provide.
 */
package com.eltarex.stream.presentation.screens.shows;

import dagger.internal.Factory;

public final class ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShowScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
