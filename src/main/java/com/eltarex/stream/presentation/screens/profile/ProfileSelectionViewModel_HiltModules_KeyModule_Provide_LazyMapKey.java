/*
 * Holds the class name that the key module's lazy map key resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel";

  /**
   * Not set here; it only references the named type.
   */
  static ProfileSelectionViewModel keepFieldType;
}
