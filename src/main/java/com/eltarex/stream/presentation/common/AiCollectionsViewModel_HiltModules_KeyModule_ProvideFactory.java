/*
 * Supplies the true flag from KeyModule as a boxed Boolean; create() returns one shared instance,
 * which fits because the factory holds no state.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.Factory;

public final class AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiCollectionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating the shared instance until create() first touches it.
   */
  private static final class InstanceHolder {
    static final AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
