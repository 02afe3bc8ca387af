/*
 * Registers MoodCinemaViewModel in two maps keyed by its class. BindsModule puts the view model
 * itself in as a ViewModel value, and KeyModule puts a constant true flag under the same key.
 */
package com.eltarex.stream.presentation.screens.mood;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoodCinemaViewModel_HiltModules {
  private MoodCinemaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoodCinemaViewModel.class)
    public abstract ViewModel binds(MoodCinemaViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoodCinemaViewModel.class)
    public static boolean provide() {
      // The flag carries no data of its own; entries in this map differ only by their class key.
      return true;
    }
  }
}
