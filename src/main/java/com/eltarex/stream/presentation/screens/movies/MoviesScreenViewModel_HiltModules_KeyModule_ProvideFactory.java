/*
 * Serves KeyModule's constant true as a Factory<Boolean> and shares one factory instance across
 * all create() calls.
 */
package com.eltarex.stream.presentation.screens.movies;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing converts the primitive into the Boolean that get() must return.
    return provide();
  }

  public static MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoviesScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, on the first create() call, and that builds INSTANCE.
  private static final class InstanceHolder {
    static final MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
