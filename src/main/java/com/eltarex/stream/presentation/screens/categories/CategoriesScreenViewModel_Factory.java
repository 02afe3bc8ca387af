/*
 * Builds CategoriesScreenViewModel instances for dependency injection by pulling a MovieRepository
 * from a provider and passing it to the view model's constructor. The container uses either create
 * overload to wrap the repository provider, then calls get each time a view model is needed.
 */
package com.eltarex.stream.presentation.screens.categories;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CategoriesScreenViewModel_Factory implements Factory<CategoriesScreenViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public CategoriesScreenViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoriesScreenViewModel get() {
    // Each call asks the provider for a repository and constructs a new view model; nothing is
    // cached in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static CategoriesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repositoryProvider) {
    // Providers.asDaggerProvider adapts the javax.inject.Provider to Dagger's own Provider type so
    // both overloads end up in the same constructor.
    return new CategoriesScreenViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static CategoriesScreenViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new CategoriesScreenViewModel_Factory(repositoryProvider);
  }

  /**
   * Static entry point that skips providers, so callers with a ready repository can build the view
   * model directly.
   */
  public static CategoriesScreenViewModel newInstance(MovieRepository repository) {
    return new CategoriesScreenViewModel(repository);
  }
}
