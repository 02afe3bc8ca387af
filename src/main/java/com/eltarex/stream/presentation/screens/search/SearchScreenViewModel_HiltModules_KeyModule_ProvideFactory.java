/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. Every create call returns the same
 * instance, which the nested holder class creates the first time it is loaded. Calling get boxes
 * the constant true that provide forwards from KeyModule.
 */
package com.eltarex.stream.presentation.screens.search;

import dagger.internal.Factory;

public final class SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
