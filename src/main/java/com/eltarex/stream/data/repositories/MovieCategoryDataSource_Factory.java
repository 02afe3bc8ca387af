/*
 * Creates MovieCategoryDataSource instances for Dagger from an AssetsReader provider. The reader
 * is resolved only when get() runs, and the data source's constructor is then called through
 * newInstance.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.util.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MovieCategoryDataSource_Factory implements Factory<MovieCategoryDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCategoryDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCategoryDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCategoryDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // Converts the javax.inject provider into Dagger's Provider type; no AssetsReader is requested
    // at this point, only later inside get().
    return new MovieCategoryDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCategoryDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCategoryDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCategoryDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCategoryDataSource(assetsReader);
  }
}
