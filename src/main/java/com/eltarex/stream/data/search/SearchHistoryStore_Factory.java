/*
 * Builds SearchHistoryStore objects for dependency injection. The factory keeps a Context
 * provider, and each get() asks it for a Context and hands that to the store's constructor.
 * Nothing is cached here, so every get() call yields a new store.
 */
package com.eltarex.stream.data.search;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchHistoryStore_Factory implements Factory<SearchHistoryStore> {
  private final Provider<Context> contextProvider;

  public SearchHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider, so both create overloads end in
   * the same constructor.
   */
  public static SearchHistoryStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new SearchHistoryStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SearchHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new SearchHistoryStore_Factory(contextProvider);
  }

  public static SearchHistoryStore newInstance(Context context) {
    return new SearchHistoryStore(context);
  }
}
