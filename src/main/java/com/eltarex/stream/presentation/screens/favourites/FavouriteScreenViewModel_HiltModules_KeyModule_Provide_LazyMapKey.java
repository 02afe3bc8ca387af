package com.eltarex.stream.presentation.screens.favourites;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel
 */
public final class FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field holds the class type against shrinking, and the string must match the class name.
   */
  static FavouriteScreenViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel";
}
