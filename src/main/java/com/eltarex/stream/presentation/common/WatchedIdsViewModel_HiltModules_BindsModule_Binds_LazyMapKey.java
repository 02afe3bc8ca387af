package com.eltarex.stream.presentation.common;

public final class WatchedIdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Class name used as a lazy key so the class need not be loaded to form it.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.WatchedIdsViewModel";

  // Keeps the view model type referenced alongside its class name key
  static WatchedIdsViewModel keepFieldType;
}
