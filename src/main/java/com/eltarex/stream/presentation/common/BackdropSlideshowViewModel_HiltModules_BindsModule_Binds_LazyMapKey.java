package com.eltarex.stream.presentation.common;

/**
 * Class name used as a lazy map key so the class need not be loaded to build the key.
 */
public final class BackdropSlideshowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.BackdropSlideshowViewModel";

  // Keeps the view model type referenced alongside its class name key
  static BackdropSlideshowViewModel keepFieldType;
}
