/*
 * Registers SectionViewModel under its class as a lazy key in two Dagger map multibindings.
 * BindsModule maps the key to the ViewModel, and KeyModule maps the same key to the constant true,
 * so the key can be checked without building the ViewModel.
 */
package com.eltarex.stream.presentation.screens.section;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SectionViewModel_HiltModules {
  private SectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SectionViewModel.class)
    public abstract ViewModel binds(SectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
