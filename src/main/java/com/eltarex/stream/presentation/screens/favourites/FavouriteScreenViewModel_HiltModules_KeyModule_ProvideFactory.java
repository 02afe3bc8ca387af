/*
 * Supplies the constant true from KeyModule.provide as a Factory of Boolean, through one shared
 * instance.
 */
package com.eltarex.stream.presentation.screens.favourites;

import dagger.internal.Factory;

public final class FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first create() call, so the single instance is built
    // lazily, exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavouriteScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
