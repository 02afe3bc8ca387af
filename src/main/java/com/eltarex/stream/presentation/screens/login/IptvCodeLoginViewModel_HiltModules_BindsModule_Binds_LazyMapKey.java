/*
 * Keeps the IptvCodeLoginViewModel lazy map key as a class-name string plus a typed field.
 */
package com.eltarex.stream.presentation.screens.login;

public final class IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IptvCodeLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel";
}
