/*
 * Builds FavouriteScreenViewModel instances from a single MovieRepository provider. Nothing is
 * cached here, so each get() resolves the repository again and constructs a new view model.
 */
package com.eltarex.stream.presentation.screens.favourites;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FavouriteScreenViewModel_Factory implements Factory<FavouriteScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public FavouriteScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public FavouriteScreenViewModel get() {
    // Resolves the repository on every call rather than once in the constructor.
    return newInstance(movieRepositoryProvider.get());
  }

  public static FavouriteScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Adapts a javax.inject.Provider into Dagger's Provider type so that one constructor serves
    // both overloads.
    return new FavouriteScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static FavouriteScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new FavouriteScreenViewModel_Factory(movieRepositoryProvider);
  }

  /**
   * Direct constructor call for callers that already hold a repository.
   */
  public static FavouriteScreenViewModel newInstance(MovieRepository movieRepository) {
    return new FavouriteScreenViewModel(movieRepository);
  }
}
