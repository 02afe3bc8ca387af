/*
 * Ties the BindsModule map key to CronologiaViewModel, both as a field type and as its fully
 * qualified name.
 */
package com.eltarex.stream.presentation.screens.profile;

public final class CronologiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CronologiaViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.CronologiaViewModel";
}
