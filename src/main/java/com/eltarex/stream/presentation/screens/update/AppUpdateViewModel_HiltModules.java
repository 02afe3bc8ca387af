/*
 * Registers AppUpdateViewModel under its class as a lazy key in two Dagger map multibindings.
 * BindsModule maps the key to the ViewModel, and KeyModule maps the same key to the constant true,
 * so the key can be checked without building the ViewModel.
 */
package com.eltarex.stream.presentation.screens.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppUpdateViewModel_HiltModules {
  private AppUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    public abstract ViewModel binds(AppUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
