/*
 * Supplies WatchHistoryStore objects for injection. Each get() asks the stored provider for a
 * Context and constructs a new store with it, and this class holds no store between calls. The
 * static newInstance does the same construction for a caller that already has a Context.
 */
package com.eltarex.stream.data.watchhistory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WatchHistoryStore_Factory implements Factory<WatchHistoryStore> {
  private final Provider<Context> contextProvider;

  public WatchHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  public static WatchHistoryStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    // The javax.inject provider is adapted to Dagger's Provider type so a single field type serves
    // both overloads.
    return new WatchHistoryStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WatchHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new WatchHistoryStore_Factory(contextProvider);
  }

  public static WatchHistoryStore newInstance(Context context) {
    return new WatchHistoryStore(context);
  }
}
