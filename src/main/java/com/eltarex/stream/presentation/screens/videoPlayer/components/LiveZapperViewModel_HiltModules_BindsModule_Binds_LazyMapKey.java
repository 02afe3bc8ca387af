package com.eltarex.stream.presentation.screens.videoPlayer.components;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type keeps the class from being stripped or renamed while its name is held as
   * text.
   */
  static LiveZapperViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name exactly.
   */
  public static String lazyClassKeyName =
      "com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel";
}
