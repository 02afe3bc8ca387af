/*
 * Creates AiCollectionsViewModel instances from a stored EltarexApi provider; get() pulls an api
 * from that provider on every call and hands it to newInstance, so no view model is cached here.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AiCollectionsViewModel_Factory implements Factory<AiCollectionsViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public AiCollectionsViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AiCollectionsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AiCollectionsViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Wraps the javax.inject provider as a Dagger provider so both create overloads reach the same
    // constructor.
    return new AiCollectionsViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AiCollectionsViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new AiCollectionsViewModel_Factory(apiProvider);
  }

  public static AiCollectionsViewModel newInstance(EltarexApi api) {
    return new AiCollectionsViewModel(api);
  }
}
