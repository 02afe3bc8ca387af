/*
 * Supplies DeviceRegistrar objects to Dagger from three dependencies: the EltarexApi, the
 * AuthTokenStore and a DeviceInfoProvider, each held as its own provider. get() resolves all three
 * and passes them to newInstance, which calls the constructor in the same argument order. The
 * create overloads accept either javax.inject or Dagger providers and store them unchanged, or
 * wrapped.
 */
package com.eltarex.stream.data.device;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DeviceRegistrar_Factory implements Factory<DeviceRegistrar> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public DeviceRegistrar_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DeviceRegistrar get() {
    // Java evaluates arguments left to right, so the API is resolved first, then the token store,
    // then the device info; each call builds a new registrar.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), deviceInfoProvider.get());
  }

  public static DeviceRegistrar_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    // Wrapping each javax.inject provider lets both create forms hold the same Dagger Provider
    // type, so get() needs no separate path for them.
    return new DeviceRegistrar_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  public static DeviceRegistrar_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new DeviceRegistrar_Factory(apiProvider, tokenStoreProvider, deviceInfoProvider);
  }

  public static DeviceRegistrar newInstance(EltarexApi api, AuthTokenStore tokenStore,
      DeviceInfoProvider deviceInfoProvider) {
    return new DeviceRegistrar(api, tokenStore, deviceInfoProvider);
  }
}
