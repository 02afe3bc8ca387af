/*
 * Adds DeviceLoginViewModel to two Dagger maps under a LazyClassKey of its class. BindsModule maps
 * the key to the instance typed as ViewModel, while KeyModule maps the same key to the constant
 * true.
 */
package com.eltarex.stream.presentation.screens.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceLoginViewModel_HiltModules {
  private DeviceLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceLoginViewModel.class)
    public abstract ViewModel binds(DeviceLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceLoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
