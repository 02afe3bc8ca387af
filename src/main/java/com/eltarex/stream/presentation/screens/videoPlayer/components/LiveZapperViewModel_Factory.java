/*
 * Builds LiveZapperViewModel instances for Dagger from providers of an EltarexApi, an
 * XtreamDirectClient and a SelectedIptvLineStore. Either create overload returns a factory that
 * holds the three providers. Each get() call pulls one value from every provider and hands them to
 * newInstance, which calls the view model's constructor.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LiveZapperViewModel_Factory implements Factory<LiveZapperViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  public LiveZapperViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider, Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.apiProvider = apiProvider;
    this.xtreamProvider = xtreamProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public LiveZapperViewModel get() {
    // Produces a fresh view model on every call. The providers are queried in argument order: API,
    // Xtream client, then line store.
    return newInstance(apiProvider.get(), xtreamProvider.get(), lineStoreProvider.get());
  }

  public static LiveZapperViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Converts javax.inject providers into Dagger's Provider type before storing them.
    return new LiveZapperViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static LiveZapperViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new LiveZapperViewModel_Factory(apiProvider, xtreamProvider, lineStoreProvider);
  }

  /**
   * Constructs the view model straight from resolved dependencies, without going through any
   * provider.
   */
  public static LiveZapperViewModel newInstance(EltarexApi api, XtreamDirectClient xtream,
      SelectedIptvLineStore lineStore) {
    return new LiveZapperViewModel(api, xtream, lineStore);
  }
}
