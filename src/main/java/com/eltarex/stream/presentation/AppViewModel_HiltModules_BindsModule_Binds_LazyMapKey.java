/*
 * Holds the key string for the BindsModule map entry, which must equal AppViewModel's fully
 * qualified name, so moving or renaming the class means changing this string too.
 */
package com.eltarex.stream.presentation;

public final class AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.AppViewModel";

  static AppViewModel keepFieldType;
}
