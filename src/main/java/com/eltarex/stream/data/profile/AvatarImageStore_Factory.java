/*
 * Connects AvatarImageStore to its EltarexApi dependency for Dagger. Callers pick one of the
 * create overloads, the factory keeps the resulting provider, and get() routes the resolved API
 * through newInstance.
 */
package com.eltarex.stream.data.profile;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Creates a new AvatarImageStore per get() around the EltarexApi supplied by the provider; reuse
 * depends on outside scoping.
 */
public final class AvatarImageStore_Factory implements Factory<AvatarImageStore> {
  private final Provider<EltarexApi> apiProvider;

  public AvatarImageStore_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AvatarImageStore get() {
    // The API is requested from the provider on each call, so that provider's own scoping decides
    // whether separate stores share one EltarexApi.
    return newInstance(apiProvider.get());
  }

  public static AvatarImageStore_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new AvatarImageStore_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AvatarImageStore_Factory create(Provider<EltarexApi> apiProvider) {
    return new AvatarImageStore_Factory(apiProvider);
  }

  public static AvatarImageStore newInstance(EltarexApi api) {
    return new AvatarImageStore(api);
  }
}
