/*
 * Registers ShowScreenViewModel under its class as a lazy key in two Dagger map multibindings.
 * BindsModule maps the key to the ViewModel, and KeyModule maps the same key to the constant true,
 * so the key can be checked without building the ViewModel.
 */
package com.eltarex.stream.presentation.screens.shows;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShowScreenViewModel_HiltModules {
  private ShowScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShowScreenViewModel.class)
    public abstract ViewModel binds(ShowScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShowScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
