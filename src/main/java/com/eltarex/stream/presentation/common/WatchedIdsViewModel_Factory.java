/*
 * Creates WatchedIdsViewModel instances from a stored MovieRepository provider; each get() fetches
 * a repository from that provider and passes it to newInstance, so whether view models share a
 * repository depends on the provider, not this class.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WatchedIdsViewModel_Factory implements Factory<WatchedIdsViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public WatchedIdsViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchedIdsViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static WatchedIdsViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Wraps the javax.inject provider as a Dagger provider so both create overloads use one
    // constructor.
    return new WatchedIdsViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static WatchedIdsViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new WatchedIdsViewModel_Factory(repoProvider);
  }

  public static WatchedIdsViewModel newInstance(MovieRepository repo) {
    return new WatchedIdsViewModel(repo);
  }
}
