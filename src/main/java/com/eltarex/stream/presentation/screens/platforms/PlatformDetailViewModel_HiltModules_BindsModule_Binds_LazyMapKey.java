/*
 * Ties the BindsModule map key to PlatformDetailViewModel, both as a field type and as its fully
 * qualified name.
 */
package com.eltarex.stream.presentation.screens.platforms;

public final class PlatformDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlatformDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel";
}
