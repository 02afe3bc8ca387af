/*
 * Registers ContinueWithViewModel with Dagger multibindings under its class key. BindsModule maps
 * that key to the injected view model as a ViewModel, and KeyModule maps the same key to true in a
 * boolean map.
 */
package com.eltarex.stream.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContinueWithViewModel_HiltModules {
  private ContinueWithViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContinueWithViewModel.class)
    public abstract ViewModel binds(ContinueWithViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContinueWithViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
