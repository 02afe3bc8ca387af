/*
 * Builds PlatformsViewModel for Dagger: get() takes an EltarexApi from the stored provider and
 * passes it through newInstance to the constructor.
 */
package com.eltarex.stream.presentation.screens.platforms;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Builds a PlatformsViewModel from one injected EltarexApi; holds the provider, so each get
 * resolves it again.
 */
public final class PlatformsViewModel_Factory implements Factory<PlatformsViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public PlatformsViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlatformsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static PlatformsViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new PlatformsViewModel_Factory(apiProvider);
  }

  /**
   * Overload for javax.inject providers; it adapts them with Providers.asDaggerProvider and
   * otherwise behaves like the create above.
   */
  public static PlatformsViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new PlatformsViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  /**
   * Each call builds a new PlatformsViewModel; nothing is cached here.
   */
  public static PlatformsViewModel newInstance(EltarexApi api) {
    return new PlatformsViewModel(api);
  }
}
