/*
 * Holds the class name string used as the BindsModule lazy map key, while keepFieldType keeps the
 * ViewModel type referenced.
 */
package com.eltarex.stream.presentation.screens.section;

public final class SectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.section.SectionViewModel";
}
