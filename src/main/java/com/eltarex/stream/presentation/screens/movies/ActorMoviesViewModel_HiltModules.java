/*
 * Puts ActorMoviesViewModel into two class-keyed maps. BindsModule contributes it as a ViewModel,
 * and KeyModule contributes a constant true under the same class key.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActorMoviesViewModel_HiltModules {
  private ActorMoviesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed here, because the graph supplies the ActorMoviesViewModel that
     * ActorMoviesViewModel_Factory builds as the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ActorMoviesViewModel.class)
    public abstract ViewModel binds(ActorMoviesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActorMoviesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
