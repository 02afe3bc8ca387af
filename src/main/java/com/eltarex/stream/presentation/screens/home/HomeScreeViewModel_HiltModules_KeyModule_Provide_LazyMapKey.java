package com.eltarex.stream.presentation.screens.home;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.home.HomeScreeViewModel
 */
public final class HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field holds the class type against shrinking, and the string must match the class name.
   */
  static HomeScreeViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.home.HomeScreeViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.HomeScreeViewModel";
}
