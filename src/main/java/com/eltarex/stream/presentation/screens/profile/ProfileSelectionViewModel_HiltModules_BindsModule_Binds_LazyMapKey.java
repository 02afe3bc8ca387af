/*
 * Holds the class name that the lazy map key for the ViewModel binding resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel";

  /**
   * Not set here; it only references the type that the string names.
   */
  static ProfileSelectionViewModel keepFieldType;
}
