/*
 * Creates WatchHistoryViewModel for Dagger from a single MovieRepository provider.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WatchHistoryViewModel_Factory implements Factory<WatchHistoryViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public WatchHistoryViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchHistoryViewModel get() {
    // The repository is resolved on every call rather than at construction, so each ViewModel gets
    // whatever the provider returns at that moment.
    return newInstance(repoProvider.get());
  }

  /**
   * Wraps a javax.inject provider into the Dagger type; the overload below accepts a Dagger
   * provider directly.
   */
  public static WatchHistoryViewModel_Factory create(javax.inject.Provider<MovieRepository> repoProvider) {
    return new WatchHistoryViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static WatchHistoryViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new WatchHistoryViewModel_Factory(repoProvider);
  }

  /**
   * Builds the ViewModel without any provider by passing the repository straight to the
   * constructor.
   */
  public static WatchHistoryViewModel newInstance(MovieRepository repo) {
    return new WatchHistoryViewModel(repo);
  }
}
