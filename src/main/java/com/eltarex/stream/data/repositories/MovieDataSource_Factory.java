/*
 * Provides MovieDataSource objects to Dagger, each built around an AssetsReader that is taken from
 * the stored provider at the moment get() is called.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.util.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MovieDataSource_Factory implements Factory<MovieDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(assetsReaderProvider);
  }

  /**
   * Lets callers that already hold an AssetsReader construct the data source directly; get() goes
   * through this same method, so both paths build it the same way.
   */
  public static MovieDataSource newInstance(AssetsReader assetsReader) {
    return new MovieDataSource(assetsReader);
  }
}
