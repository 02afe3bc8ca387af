package com.eltarex.stream.presentation.common;

/**
 * Class name string for the key module's lazy map entry; it must match the binds module's key.
 */
public final class AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.AiCollectionsViewModel";

  // Keeps the view model type referenced alongside its class name key
  static AiCollectionsViewModel keepFieldType;
}
