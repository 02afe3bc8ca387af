package com.eltarex.stream.presentation.screens.favourites;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel
 */
public final class FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field holds the class type so it survives shrinking. The string must equal the fully
   * qualified class name for the lookup to work.
   */
  static FavouriteScreenViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel";
}
