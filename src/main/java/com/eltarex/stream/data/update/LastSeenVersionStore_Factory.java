package com.eltarex.stream.data.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Builds a LastSeenVersionStore from a Context provider, creating a new store per get call.
 */
public final class LastSeenVersionStore_Factory implements Factory<LastSeenVersionStore> {
  private final Provider<Context> contextProvider;

  public LastSeenVersionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastSeenVersionStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Adapts a javax.inject provider so both create overloads produce the same factory.
   */
  public static LastSeenVersionStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new LastSeenVersionStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LastSeenVersionStore_Factory create(Provider<Context> contextProvider) {
    return new LastSeenVersionStore_Factory(contextProvider);
  }

  /**
   * Direct constructor path for callers already holding a Context.
   */
  public static LastSeenVersionStore newInstance(Context context) {
    return new LastSeenVersionStore(context);
  }
}
