/*
 * Builds SectionViewModel instances for Dagger from a single MovieRepository provider. Each get()
 * call reads the provider once and hands the value to newInstance, which calls the constructor.
 * The javax.inject overload of create wraps the provider with Providers.asDaggerProvider, and the
 * other overload passes it through unchanged.
 */
package com.eltarex.stream.presentation.screens.section;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SectionViewModel_Factory implements Factory<SectionViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public SectionViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SectionViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SectionViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repositoryProvider) {
    return new SectionViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static SectionViewModel_Factory create(Provider<MovieRepository> repositoryProvider) {
    return new SectionViewModel_Factory(repositoryProvider);
  }

  public static SectionViewModel newInstance(MovieRepository repository) {
    return new SectionViewModel(repository);
  }
}
