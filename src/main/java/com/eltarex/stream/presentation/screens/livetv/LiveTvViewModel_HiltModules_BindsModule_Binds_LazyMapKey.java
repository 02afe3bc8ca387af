/*
 * Keeps the LiveTvViewModel lazy map key as a class-name string plus a typed field.
 */
package com.eltarex.stream.presentation.screens.livetv;

public final class LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LiveTvViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel";
}
