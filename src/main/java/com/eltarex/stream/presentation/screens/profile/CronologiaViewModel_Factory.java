/*
 * Builds CronologiaViewModel from an injected MovieRepository: get() takes the repository from its
 * provider and hands it to newInstance.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CronologiaViewModel_Factory implements Factory<CronologiaViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public CronologiaViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CronologiaViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static CronologiaViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new CronologiaViewModel_Factory(repoProvider);
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider so it can feed the same
   * factory.
   */
  public static CronologiaViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    return new CronologiaViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  /**
   * Each call constructs a new CronologiaViewModel around the given repository.
   */
  public static CronologiaViewModel newInstance(MovieRepository repo) {
    return new CronologiaViewModel(repo);
  }
}
