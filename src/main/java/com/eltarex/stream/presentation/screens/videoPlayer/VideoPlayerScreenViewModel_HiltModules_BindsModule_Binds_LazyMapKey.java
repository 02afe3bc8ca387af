package com.eltarex.stream.presentation.screens.videoPlayer;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type keeps the class from being stripped or renamed while the key is held as a
   * string.
   */
  static VideoPlayerScreenViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name exactly, or the lazy lookup finds no entry.
   */
  public static String lazyClassKeyName =
      "com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel";
}
