/*
 * Holds the class name string used as the BindsModule lazy map key, while keepFieldType keeps the
 * ViewModel type referenced.
 */
package com.eltarex.stream.presentation.screens.update;

public final class AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AppUpdateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.update.AppUpdateViewModel";
}
