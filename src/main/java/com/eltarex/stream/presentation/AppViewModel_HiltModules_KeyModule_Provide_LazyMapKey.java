/*
 * Carries the same key string for the KeyModule entry; it must match both AppViewModel's fully
 * qualified name and the BindsModule key.
 */
package com.eltarex.stream.presentation;

public final class AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.AppViewModel";

  /**
   * The field is never assigned in this class; only its declared type links this holder to
   * AppViewModel.
   */
  static AppViewModel keepFieldType;
}
