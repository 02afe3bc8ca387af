/*
 * Holds the class name that the key module's lazy map key resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class WatchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel";

  /**
   * Not set here; it only references the named type.
   */
  static WatchHistoryViewModel keepFieldType;
}
