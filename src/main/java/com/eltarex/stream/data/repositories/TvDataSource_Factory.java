/*
 * Builds TvDataSource instances for Dagger around an AssetsReader taken from the stored provider
 * each time get() is called; newInstance is the single place that calls the constructor.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.util.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TvDataSource_Factory implements Factory<TvDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public TvDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public TvDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  /**
   * Overload for javax.inject providers: it wraps the argument and otherwise behaves exactly like
   * the Dagger-provider overload below.
   */
  public static TvDataSource_Factory create(javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    return new TvDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static TvDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new TvDataSource_Factory(assetsReaderProvider);
  }

  public static TvDataSource newInstance(AssetsReader assetsReader) {
    return new TvDataSource(assetsReader);
  }
}
