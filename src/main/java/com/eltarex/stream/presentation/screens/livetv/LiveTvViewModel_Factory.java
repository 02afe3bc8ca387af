/*
 * Supplies LiveTvViewModel instances to Dagger by keeping one provider per constructor argument.
 * On each get it reads all three providers and passes the values to newInstance, which calls the
 * constructor directly. The static create overloads build the factory from either javax.inject or
 * Dagger providers. newInstance can also be used on its own when the three dependencies are
 * already at hand.
 */
package com.eltarex.stream.presentation.screens.livetv;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LiveTvViewModel_Factory implements Factory<LiveTvViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  public LiveTvViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.apiProvider = apiProvider;
    this.xtreamProvider = xtreamProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public LiveTvViewModel get() {
    // Each call asks every provider again, in constructor order. Whether that yields shared or new
    // objects depends on how the dependencies are scoped where they are bound.
    return newInstance(apiProvider.get(), xtreamProvider.get(), lineStoreProvider.get());
  }

  public static LiveTvViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Wraps each javax.inject provider into Dagger's own Provider type first.
    return new LiveTvViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static LiveTvViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new LiveTvViewModel_Factory(apiProvider, xtreamProvider, lineStoreProvider);
  }

  public static LiveTvViewModel newInstance(EltarexApi api, XtreamDirectClient xtream,
      SelectedIptvLineStore lineStore) {
    return new LiveTvViewModel(api, xtream, lineStore);
  }
}
