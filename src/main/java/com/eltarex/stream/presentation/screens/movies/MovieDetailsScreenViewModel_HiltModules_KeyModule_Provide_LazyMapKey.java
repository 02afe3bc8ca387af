/*
 * Keeps the KeyModule key as the view model's qualified name, the same string the BindsModule key
 * uses.
 */
package com.eltarex.stream.presentation.screens.movies;

@SuppressWarnings("deprecation")
public final class MovieDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel";

  static MovieDetailsScreenViewModel keepFieldType;
}
