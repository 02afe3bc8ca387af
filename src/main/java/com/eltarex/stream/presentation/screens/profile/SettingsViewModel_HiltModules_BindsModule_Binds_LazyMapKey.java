/*
 * Holds the class name that the lazy binding key resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.SettingsViewModel";

  /**
   * Not set here; it only references the named type.
   */
  static SettingsViewModel keepFieldType;
}
