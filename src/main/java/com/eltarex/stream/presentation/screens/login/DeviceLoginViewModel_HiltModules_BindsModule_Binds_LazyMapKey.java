/*
 * Keeps the DeviceLoginViewModel lazy map key as a class-name string plus a typed field.
 */
package com.eltarex.stream.presentation.screens.login;

public final class DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DeviceLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel";
}
