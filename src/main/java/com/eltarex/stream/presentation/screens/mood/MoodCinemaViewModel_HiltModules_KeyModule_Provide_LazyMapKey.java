/*
 * Holds the KeyModule map key as a name string, identical to the BindsModule key for the same view
 * model.
 */
package com.eltarex.stream.presentation.screens.mood;

@SuppressWarnings("deprecation")
public final class MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel";

  static MoodCinemaViewModel keepFieldType;
}
