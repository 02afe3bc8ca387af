package com.eltarex.stream.presentation.screens.videoPlayer;

/**
 * Holds the class name used as the lazy map key for the view model key binding.
 */
public final class VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type keeps the class from being stripped or renamed while the key is held as a
   * string.
   */
  static VideoPlayerScreenViewModel keepFieldType;

  /**
   * Must stay identical to the binds-module key name so both map entries line up.
   */
  public static String lazyClassKeyName =
      "com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel";
}
