/*
 * Builds SearchScreenViewModel instances for Dagger. The factory keeps one provider per
 * constructor dependency. Each get() call asks both providers for a value and passes them to
 * newInstance, which calls the constructor directly. The two create overloads differ only in the
 * provider type they accept: the javax.inject one first wraps each provider with
 * Providers.asDaggerProvider.
 */
package com.eltarex.stream.presentation.screens.search;

import com.eltarex.stream.data.repositories.MovieRepository;
import com.eltarex.stream.data.search.SearchHistoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchScreenViewModel_Factory implements Factory<SearchScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<SearchHistoryStore> searchHistoryStoreProvider;

  public SearchScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider,
      Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.searchHistoryStoreProvider = searchHistoryStoreProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // Values are read on every call, repository first, then history store, so whether two
    // ViewModels share a repository or store depends on how those bindings are scoped, not on this
    // factory.
    return newInstance(movieRepositoryProvider.get(), searchHistoryStoreProvider.get());
  }

  public static SearchScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider,
      javax.inject.Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    return new SearchScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider), Providers.asDaggerProvider(searchHistoryStoreProvider));
  }

  public static SearchScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    return new SearchScreenViewModel_Factory(movieRepositoryProvider, searchHistoryStoreProvider);
  }

  public static SearchScreenViewModel newInstance(MovieRepository movieRepository,
      SearchHistoryStore searchHistoryStore) {
    return new SearchScreenViewModel(movieRepository, searchHistoryStore);
  }
}
