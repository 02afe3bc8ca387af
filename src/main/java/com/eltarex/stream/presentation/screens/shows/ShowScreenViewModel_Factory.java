/*
 * Builds ShowScreenViewModel instances for Dagger from one MovieRepository provider. Each get()
 * call reads the provider and forwards the value to newInstance, which calls the constructor. Of
 * the two create overloads, the javax.inject one first wraps the provider with
 * Providers.asDaggerProvider.
 */
package com.eltarex.stream.presentation.screens.shows;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ShowScreenViewModel_Factory implements Factory<ShowScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public ShowScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ShowScreenViewModel get() {
    // The provider is queried on every call, so whether each ViewModel gets its own repository
    // depends on the binding's scope.
    return newInstance(movieRepositoryProvider.get());
  }

  public static ShowScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static ShowScreenViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static ShowScreenViewModel newInstance(MovieRepository movieRepository) {
    return new ShowScreenViewModel(movieRepository);
  }
}
