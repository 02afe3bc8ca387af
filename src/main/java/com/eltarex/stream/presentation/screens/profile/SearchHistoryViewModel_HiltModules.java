/*
 * Registers SearchHistoryViewModel in Hilt's ViewModel maps under a lazy class key, so the class
 * loads only on request.
 */
package com.eltarex.stream.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchHistoryViewModel_HiltModules {
  private SearchHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected SearchHistoryViewModel as a ViewModel-typed map value under its class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SearchHistoryViewModel.class)
    public abstract ViewModel binds(SearchHistoryViewModel vm);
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
    @LazyClassKey(SearchHistoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
