package com.eltarex.stream.presentation.common;

public final class ContinueWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the binds module's key string for the same view model.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.ContinueWithViewModel";

  // Keeps the view model type referenced alongside its class name key
  static ContinueWithViewModel keepFieldType;
}
