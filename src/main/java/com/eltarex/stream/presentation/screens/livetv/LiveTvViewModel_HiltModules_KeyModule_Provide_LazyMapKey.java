/*
 * Holds the same key data for KeyModule's provide entry: the LiveTvViewModel class name and a
 * typed field.
 */
package com.eltarex.stream.presentation.screens.livetv;

public final class LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LiveTvViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel";
}
