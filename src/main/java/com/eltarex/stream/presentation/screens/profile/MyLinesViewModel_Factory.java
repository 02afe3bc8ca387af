/*
 * Builds a MyLinesViewModel from two injected dependencies, the EltarexApi and the
 * SelectedIptvLineStore. get() resolves both providers each time and passes them to newInstance,
 * so every call produces a new ViewModel.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyLinesViewModel_Factory implements Factory<MyLinesViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  /**
   * Stores both providers without resolving them; nothing is created until get().
   */
  public MyLinesViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.apiProvider = apiProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public MyLinesViewModel get() {
    // The api is resolved before the line store, matching constructor order; if the first provider
    // throws, the second is not called.
    return newInstance(apiProvider.get(), lineStoreProvider.get());
  }

  public static MyLinesViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new MyLinesViewModel_Factory(apiProvider, lineStoreProvider);
  }

  public static MyLinesViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Wraps each javax.inject provider with Providers.asDaggerProvider, keeping the
    // api-then-line-store order of the main constructor.
    return new MyLinesViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static MyLinesViewModel newInstance(EltarexApi api,
      SelectedIptvLineStore lineStore) {
    return new MyLinesViewModel(api, lineStore);
  }
}
