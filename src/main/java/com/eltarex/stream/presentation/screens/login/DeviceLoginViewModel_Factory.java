/*
 * Supplies DeviceLoginViewModel instances to Dagger from two providers, one for the API and one
 * for the token store. get reads both and hands them to newInstance, which calls the constructor.
 * The create overloads accept either javax.inject or Dagger providers and differ only in the
 * wrapping step.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DeviceLoginViewModel_Factory implements Factory<DeviceLoginViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  public DeviceLoginViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public DeviceLoginViewModel get() {
    // The API provider is read before the token store, matching the constructor's parameter order.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static DeviceLoginViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider) {
    // Converts both providers to Dagger's type before storing them.
    return new DeviceLoginViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider));
  }

  public static DeviceLoginViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider) {
    return new DeviceLoginViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static DeviceLoginViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore) {
    return new DeviceLoginViewModel(api, tokenStore);
  }
}
