/*
 * Holds the BindsModule map key as a name string, so building the key doesn't require loading the
 * MoodCinemaViewModel class.
 */
package com.eltarex.stream.presentation.screens.mood;

@SuppressWarnings("deprecation")
public final class MoodCinemaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel";

  static MoodCinemaViewModel keepFieldType;
}
