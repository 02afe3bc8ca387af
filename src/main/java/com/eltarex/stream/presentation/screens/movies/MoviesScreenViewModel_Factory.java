/*
 * Builds MoviesScreenViewModel for Dagger from a single MovieRepository provider. It asks the
 * provider anew on every get() and passes the result to newInstance.
 */
package com.eltarex.stream.presentation.screens.movies;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoviesScreenViewModel_Factory implements Factory<MoviesScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public MoviesScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public MoviesScreenViewModel get() {
    return newInstance(movieRepositoryProvider.get());
  }

  public static MoviesScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new MoviesScreenViewModel_Factory(movieRepositoryProvider);
  }

  // Accepts a javax.inject provider and adapts it with Providers.asDaggerProvider, so the stored
  // field is always a Dagger Provider.
  public static MoviesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new MoviesScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  // Skips the provider entirely. Callers pass the repository themselves and get a new view model
  // on each call.
  public static MoviesScreenViewModel newInstance(MovieRepository movieRepository) {
    return new MoviesScreenViewModel(movieRepository);
  }
}
