/*
 * Adds CronologiaViewModel, keyed by its class, to maps qualified with @HiltViewModelMap:
 * BindsModule adds the ViewModel itself, KeyModule adds true to the @HiltViewModelMap.KeySet map.
 */
package com.eltarex.stream.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CronologiaViewModel_HiltModules {
  private CronologiaViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The qualifier places this entry in Hilt's ViewModel map rather than an unqualified map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CronologiaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CronologiaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The constant true only marks the class key as present in the key-set map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CronologiaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
