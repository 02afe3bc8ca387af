/*
 * Supplies MovieCastDataSource objects built around an AssetsReader. The factory keeps an
 * AssetsReader provider, and get() resolves it and passes the reader to newInstance.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.util.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MovieCastDataSource_Factory implements Factory<MovieCastDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCastDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCastDataSource get() {
    // The reader is looked up on every call, so data sources share an AssetsReader only when its
    // provider is scoped.
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCastDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // Wraps the javax.inject provider so that both create overloads store the same Dagger provider
    // type.
    return new MovieCastDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCastDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCastDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCastDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCastDataSource(assetsReader);
  }
}
