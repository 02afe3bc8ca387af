/*
 * Ties the KeyModule map key to PlatformsViewModel, both as a field type and as its fully
 * qualified name.
 */
package com.eltarex.stream.presentation.screens.platforms;

public final class PlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlatformsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel";
}
