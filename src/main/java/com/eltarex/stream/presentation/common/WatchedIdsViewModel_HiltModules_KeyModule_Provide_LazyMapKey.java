package com.eltarex.stream.presentation.common;

public final class WatchedIdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the binds module's key string for the same view model.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.WatchedIdsViewModel";

  // Keeps the view model type referenced alongside its class name key
  static WatchedIdsViewModel keepFieldType;
}
