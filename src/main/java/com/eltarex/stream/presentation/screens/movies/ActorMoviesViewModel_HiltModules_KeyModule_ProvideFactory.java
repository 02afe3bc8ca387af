/*
 * Exposes KeyModule's constant flag as a Factory<Boolean> and reuses a single factory instance for
 * every create() call.
 */
package com.eltarex.stream.presentation.screens.movies;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // provide() returns a primitive, which is boxed to Boolean on return.
    return provide();
  }

  public static ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActorMoviesViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when the JVM first initializes this holder, which happens on the first
  // create() call and only once.
  private static final class InstanceHolder {
    static final ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
