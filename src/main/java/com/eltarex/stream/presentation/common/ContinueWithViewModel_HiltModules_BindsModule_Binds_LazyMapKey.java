package com.eltarex.stream.presentation.common;

/**
 * Class name used as a lazy key so the class need not be loaded to form it.
 */
public final class ContinueWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.ContinueWithViewModel";

  // Keeps the view model type referenced alongside its class name key
  static ContinueWithViewModel keepFieldType;
}
