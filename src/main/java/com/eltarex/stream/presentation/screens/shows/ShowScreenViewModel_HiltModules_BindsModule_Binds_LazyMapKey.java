/*
 * Holds the class name string used as the BindsModule lazy map key, while keepFieldType keeps the
 * ViewModel type referenced.
 */
package com.eltarex.stream.presentation.screens.shows;

public final class ShowScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShowScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel";
}
