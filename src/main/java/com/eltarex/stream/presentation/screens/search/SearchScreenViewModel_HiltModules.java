/*
 * Registers SearchScreenViewModel under its class as a lazy key in two Dagger map multibindings.
 * BindsModule maps the key to the ViewModel itself. KeyModule maps the same key to the constant
 * true, so a lookup can test for the key without building the ViewModel.
 */
package com.eltarex.stream.presentation.screens.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchScreenViewModel_HiltModules {
  private SearchScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    public abstract ViewModel binds(SearchScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
