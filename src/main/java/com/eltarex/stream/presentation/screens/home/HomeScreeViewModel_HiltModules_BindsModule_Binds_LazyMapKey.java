package com.eltarex.stream.presentation.screens.home;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.home.HomeScreeViewModel
 */
public final class HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field holds the class type so it survives shrinking, and the string must equal the class
   * name.
   */
  static HomeScreeViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.home.HomeScreeViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.HomeScreeViewModel";
}
