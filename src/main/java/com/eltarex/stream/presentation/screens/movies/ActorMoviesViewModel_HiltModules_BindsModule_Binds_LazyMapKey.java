/*
 * Names the BindsModule key by string, so ActorMoviesViewModel isn't loaded just to form the key.
 */
package com.eltarex.stream.presentation.screens.movies;

@SuppressWarnings("deprecation")
public final class ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName ="com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel";

  static ActorMoviesViewModel keepFieldType;
}
