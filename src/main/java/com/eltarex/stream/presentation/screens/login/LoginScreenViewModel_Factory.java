/*
 * Supplies LoginScreenViewModel instances to Dagger from three providers, for the API, token store
 * and device registrar. get reads all three and hands them to newInstance, which calls the
 * constructor. The create overloads take javax.inject or Dagger providers, and only the
 * javax.inject one has to wrap them first.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LoginScreenViewModel_Factory implements Factory<LoginScreenViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  public LoginScreenViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
  }

  @Override
  public LoginScreenViewModel get() {
    // Providers are asked again on each call, in constructor order. Whether the results are shared
    // objects depends on their scoping where they are bound.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), deviceRegistrarProvider.get());
  }

  public static LoginScreenViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider) {
    // Wraps the three javax.inject providers into Dagger's type before storing them.
    return new LoginScreenViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(deviceRegistrarProvider));
  }

  public static LoginScreenViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider, Provider<DeviceRegistrar> deviceRegistrarProvider) {
    return new LoginScreenViewModel_Factory(apiProvider, tokenStoreProvider, deviceRegistrarProvider);
  }

  public static LoginScreenViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      DeviceRegistrar deviceRegistrar) {
    // Arguments follow the constructor order: API, token store, device registrar.
    return new LoginScreenViewModel(api, tokenStore, deviceRegistrar);
  }
}
