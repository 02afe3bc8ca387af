package com.eltarex.stream.presentation.common;

/**
 * Holds the class name used as a lazy map key so the key survives without loading the class.
 */
public final class AiCollectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.AiCollectionsViewModel";

  // Keeps the view model type referenced alongside its class name key
  static AiCollectionsViewModel keepFieldType;
}
