package com.eltarex.stream.presentation.screens.dashboard;

/**
 * Lazy map key for com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel
 */
public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a typed reference to DashboardViewModel so the class is not removed while only its name
   * string is in use. The name string must match the fully qualified class name.
   */
  static DashboardViewModel keepFieldType;

  /**
   * Lazy map key for com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel";
}
