/*
 * Holds the class name that the key module's lazy key resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.ProfileViewModel";

  /**
   * Not set here; it only references the named type.
   */
  static ProfileViewModel keepFieldType;
}
