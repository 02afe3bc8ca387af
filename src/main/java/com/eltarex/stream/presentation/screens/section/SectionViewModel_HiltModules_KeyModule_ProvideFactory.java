/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Each create call returns one shared
 * instance, which the nested holder class creates when first loaded. Calling get boxes the
 * constant true from provide.
 */
package com.eltarex.stream.presentation.screens.section;

import dagger.internal.Factory;

public final class SectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
