/*
 * Ties the KeyModule map key to MyLinesViewModel as a field type and fully qualified name.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class MyLinesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyLinesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.MyLinesViewModel";
}
