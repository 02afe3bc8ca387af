/*
 * Supplies the class name string used as the lazy key for the KeyModule map entry, while
 * keepFieldType keeps the ViewModel type referenced.
 */
package com.eltarex.stream.presentation.screens.search;

public final class SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.search.SearchScreenViewModel";
}
