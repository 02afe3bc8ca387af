/*
 * Supplies KeyModule's constant true as a boxed Boolean; create() always returns the same
 * instance, which works because the factory has no state.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.Factory;

public final class WatchedIdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WatchedIdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WatchedIdsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the shared instance lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    static final WatchedIdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchedIdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
