/*
 * String key for the KeyModule flag. It matches the BindsModule key name for this view model.
 */
package com.eltarex.stream.presentation.screens.movies;

@SuppressWarnings("deprecation")
public final class ActorMoviesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel";

  static ActorMoviesViewModel keepFieldType;
}
