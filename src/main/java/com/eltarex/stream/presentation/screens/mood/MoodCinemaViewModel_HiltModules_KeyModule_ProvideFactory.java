/*
 * Supplies KeyModule's true flag through a Factory<Boolean>, handing out one shared factory
 * instance.
 */
package com.eltarex.stream.presentation.screens.mood;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoodCinemaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns the primitive result into the Boolean that the Factory contract returns.
    return provide();
  }

  public static MoodCinemaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoodCinemaViewModel_HiltModules.KeyModule.provide();
  }

  // Holder-class idiom: the JVM initializes this nested class once, on the first create() call,
  // and builds INSTANCE then.
  private static final class InstanceHolder {
    static final MoodCinemaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoodCinemaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
