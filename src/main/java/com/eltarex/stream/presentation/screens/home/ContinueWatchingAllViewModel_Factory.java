/*
 * Builds ContinueWatchingAllViewModel instances from one MovieRepository provider. Each get()
 * resolves the repository again and constructs a new view model; nothing is cached.
 */
package com.eltarex.stream.presentation.screens.home;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ContinueWatchingAllViewModel_Factory implements Factory<ContinueWatchingAllViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public ContinueWatchingAllViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ContinueWatchingAllViewModel get() {
    // Resolves the repository on every call, not once at construction.
    return newInstance(repoProvider.get());
  }

  public static ContinueWatchingAllViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Wraps a javax.inject.Provider so that the constructor only receives Dagger's Provider type.
    return new ContinueWatchingAllViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static ContinueWatchingAllViewModel_Factory create(
      Provider<MovieRepository> repoProvider) {
    return new ContinueWatchingAllViewModel_Factory(repoProvider);
  }

  /**
   * Constructs the view model directly from a repository the caller already holds.
   */
  public static ContinueWatchingAllViewModel newInstance(MovieRepository repo) {
    return new ContinueWatchingAllViewModel(repo);
  }
}
