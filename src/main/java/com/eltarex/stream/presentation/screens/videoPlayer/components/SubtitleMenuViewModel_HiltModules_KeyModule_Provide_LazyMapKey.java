package com.eltarex.stream.presentation.screens.videoPlayer.components;

/**
 * Holds the class name used as the lazy map key for the view model key binding.
 */
public final class SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type keeps the class from being stripped or renamed.
   */
  static SubtitleMenuViewModel keepFieldType;

  /**
   * Must match the binds-module key name for the same class.
   */
  public static String lazyClassKeyName =
      "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel";
}
