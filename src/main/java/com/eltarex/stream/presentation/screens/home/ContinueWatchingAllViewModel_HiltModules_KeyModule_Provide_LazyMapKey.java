package com.eltarex.stream.presentation.screens.home;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel
 */
public final class ContinueWatchingAllViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field holds the class type against shrinking, and the string must match the class name.
   */
  static ContinueWatchingAllViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel";
}
