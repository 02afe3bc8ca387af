/*
 * Turns an injected EltarexApi into a PlatformDetailViewModel for Dagger: get() takes the api from
 * the stored provider and hands it to newInstance, which calls the constructor.
 */
package com.eltarex.stream.presentation.screens.platforms;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Builds a PlatformDetailViewModel from one injected EltarexApi; holds the provider, not the
 * instance, so each get resolves the dependency again.
 */
public final class PlatformDetailViewModel_Factory implements Factory<PlatformDetailViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public PlatformDetailViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlatformDetailViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static PlatformDetailViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new PlatformDetailViewModel_Factory(apiProvider);
  }

  /**
   * Accepts a javax.inject.Provider and wraps it with Providers.asDaggerProvider, so both provider
   * types reach the same factory constructor.
   */
  public static PlatformDetailViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new PlatformDetailViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  /**
   * Builds the ViewModel directly from a ready api; get() also goes through here.
   */
  public static PlatformDetailViewModel newInstance(EltarexApi api) {
    return new PlatformDetailViewModel(api);
  }
}
