package com.eltarex.stream.presentation.common;

/**
 * Class name for the key module's entry; it must match the binds module's key string.
 */
public final class BackdropSlideshowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.BackdropSlideshowViewModel";

  // Keeps the view model type referenced alongside its class name key
  static BackdropSlideshowViewModel keepFieldType;
}
