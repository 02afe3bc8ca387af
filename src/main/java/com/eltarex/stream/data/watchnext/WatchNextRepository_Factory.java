/*
 * Builds WatchNextRepository objects for injection. Each get() pulls a Context from the stored
 * provider and constructs a new repository, so this factory never hands back the same object twice
 * by itself.
 */
package com.eltarex.stream.data.watchnext;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WatchNextRepository_Factory implements Factory<WatchNextRepository> {
  private final Provider<Context> contextProvider;

  public WatchNextRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchNextRepository get() {
    return newInstance(contextProvider.get());
  }

  public static WatchNextRepository_Factory create(javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject provider, then delegates to the same constructor as the other
    // overload.
    return new WatchNextRepository_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WatchNextRepository_Factory create(Provider<Context> contextProvider) {
    return new WatchNextRepository_Factory(contextProvider);
  }

  public static WatchNextRepository newInstance(Context context) {
    return new WatchNextRepository(context);
  }
}
