package com.eltarex.stream.presentation.screens.home;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel
 */
public final class ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field holds the class type so it survives shrinking. The string must equal the fully
   * qualified class name.
   */
  static ContinueWatchingAllViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel";
}
