/*
 * Registers ProfileSelectionViewModel with Hilt's ViewModel multibinding maps, keyed lazily by
 * class name so the class is loaded only when it is requested.
 */
package com.eltarex.stream.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSelectionViewModel_HiltModules {
  private ProfileSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this binding, exposing the injected ProfileSelectionViewModel as a
     * ViewModel-typed map value under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileSelectionViewModel.class)
    public abstract ViewModel binds(ProfileSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the key as present in Hilt's key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProfileSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
