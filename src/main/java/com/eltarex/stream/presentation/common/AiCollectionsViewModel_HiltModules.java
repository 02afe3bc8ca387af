/*
 * Registers AiCollectionsViewModel with Dagger multibindings under a class key. BindsModule puts
 * the injected view model into a map of ViewModel by that key, and KeyModule puts true into a
 * boolean map under the same key.
 */
package com.eltarex.stream.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiCollectionsViewModel_HiltModules {
  private AiCollectionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AiCollectionsViewModel.class)
    public abstract ViewModel binds(AiCollectionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiCollectionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
