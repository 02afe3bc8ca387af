/*
 * Holds the class name that the key module's lazy map key resolves to.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class SearchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel";

  /**
   * Not set here; it only references the named type.
   */
  static SearchHistoryViewModel keepFieldType;
}
