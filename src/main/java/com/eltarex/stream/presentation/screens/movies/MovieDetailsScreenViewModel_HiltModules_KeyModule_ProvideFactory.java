/*
 * Wraps KeyModule's constant true in a Factory<Boolean>. A lazily created singleton serves every
 * create() call.
 */
package com.eltarex.stream.presentation.screens.movies;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean to satisfy Factory.
    return provide();
  }

  public static MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MovieDetailsScreenViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization of this holder runs once, on first access from create(), and that builds
  // the shared INSTANCE.
  private static final class InstanceHolder {
    static final MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
