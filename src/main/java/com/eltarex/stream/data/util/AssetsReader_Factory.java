/*
 * Produces AssetsReader objects by taking a Context from the stored provider on each get() and
 * passing it to the reader's constructor. Both create overloads lead to the same factory, one of
 * them after adapting a javax.inject provider.
 */
package com.eltarex.stream.data.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AssetsReader_Factory implements Factory<AssetsReader> {
  private final Provider<Context> contextProvider;

  public AssetsReader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetsReader get() {
    return newInstance(contextProvider.get());
  }

  public static AssetsReader_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AssetsReader_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AssetsReader_Factory create(Provider<Context> contextProvider) {
    return new AssetsReader_Factory(contextProvider);
  }

  public static AssetsReader newInstance(Context context) {
    return new AssetsReader(context);
  }
}
