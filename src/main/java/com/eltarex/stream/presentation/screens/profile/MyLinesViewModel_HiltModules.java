/*
 * Registers MyLinesViewModel under its class key in two Dagger multibound maps: BindsModule maps
 * it to the ViewModel, KeyModule maps it to true.
 */
package com.eltarex.stream.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyLinesViewModel_HiltModules {
  private MyLinesViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MyLinesViewModel.class)
    public abstract ViewModel binds(MyLinesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MyLinesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
