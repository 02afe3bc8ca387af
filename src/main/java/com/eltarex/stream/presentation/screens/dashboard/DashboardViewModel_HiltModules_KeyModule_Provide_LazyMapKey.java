package com.eltarex.stream.presentation.screens.dashboard;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel
 */
public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Pairs with the KeyModule entry, and the name string must stay equal to the class name. The
   * field holds the type so shrinking does not drop it.
   */
  static DashboardViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel";
}
