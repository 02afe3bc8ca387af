/*
 * Creates BackdropSlideshowViewModel instances from a stored EltarexApi provider; each get() call
 * fetches an api from that provider and passes it to newInstance, so every call yields a new view
 * model and nothing is cached in this class.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BackdropSlideshowViewModel_Factory implements Factory<BackdropSlideshowViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public BackdropSlideshowViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BackdropSlideshowViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static BackdropSlideshowViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    // The javax.inject provider is adapted to Dagger's Provider type so both create overloads
    // share one constructor.
    return new BackdropSlideshowViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static BackdropSlideshowViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new BackdropSlideshowViewModel_Factory(apiProvider);
  }

  public static BackdropSlideshowViewModel newInstance(EltarexApi api) {
    return new BackdropSlideshowViewModel(api);
  }
}
