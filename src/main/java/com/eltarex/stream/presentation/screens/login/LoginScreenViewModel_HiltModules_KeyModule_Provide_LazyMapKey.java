/*
 * Holds the LoginScreenViewModel key for KeyModule's entry as a class-name string and a typed
 * field.
 */
package com.eltarex.stream.presentation.screens.login;

public final class LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.LoginScreenViewModel";
}
