/*
 * Creates SearchHistoryViewModel for Dagger from a single SearchHistoryStore provider.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.search.SearchHistoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchHistoryViewModel_Factory implements Factory<SearchHistoryViewModel> {
  private final Provider<SearchHistoryStore> storeProvider;

  public SearchHistoryViewModel_Factory(Provider<SearchHistoryStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public SearchHistoryViewModel get() {
    // The store is resolved here rather than at construction, so the lookup waits until a
    // ViewModel is requested and repeats on every call.
    return newInstance(storeProvider.get());
  }

  /**
   * Wraps a javax.inject provider into the Dagger type; the overload below accepts a Dagger
   * provider directly.
   */
  public static SearchHistoryViewModel_Factory create(javax.inject.Provider<SearchHistoryStore> storeProvider) {
    return new SearchHistoryViewModel_Factory(Providers.asDaggerProvider(storeProvider));
  }

  public static SearchHistoryViewModel_Factory create(Provider<SearchHistoryStore> storeProvider) {
    return new SearchHistoryViewModel_Factory(storeProvider);
  }

  /**
   * Builds the ViewModel without any provider by passing the store straight to the constructor.
   */
  public static SearchHistoryViewModel newInstance(SearchHistoryStore store) {
    return new SearchHistoryViewModel(store);
  }
}
