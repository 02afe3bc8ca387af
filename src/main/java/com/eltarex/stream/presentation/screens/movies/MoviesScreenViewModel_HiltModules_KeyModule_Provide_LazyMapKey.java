/*
 * Holds the KeyModule key as a class-name string, equal to the BindsModule key for this view
 * model.
 */
package com.eltarex.stream.presentation.screens.movies;

@SuppressWarnings("deprecation")
public final class MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel";

  static MoviesScreenViewModel keepFieldType;
}
