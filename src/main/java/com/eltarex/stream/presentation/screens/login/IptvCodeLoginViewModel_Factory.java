/*
 * Supplies IptvCodeLoginViewModel instances to Dagger from five providers: the API, token store,
 * profile repository, navigation flags and device registrar. Each get reads all five and forwards
 * them to newInstance, which invokes the constructor. The static create overloads build the
 * factory from javax.inject or Dagger providers. newInstance lets callers pass ready-made
 * dependencies without any providers.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class IptvCodeLoginViewModel_Factory implements Factory<IptvCodeLoginViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  public IptvCodeLoginViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
  }

  @Override
  public IptvCodeLoginViewModel get() {
    // Every provider is asked again on each call. Whether the objects returned are shared depends
    // on how each type is scoped where it is bound.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get(), deviceRegistrarProvider.get());
  }

  public static IptvCodeLoginViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider) {
    // Each javax.inject provider is wrapped into Dagger's Provider type, so both overloads end up
    // storing the same field types.
    return new IptvCodeLoginViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(deviceRegistrarProvider));
  }

  public static IptvCodeLoginViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    // Stores the given Dagger providers as they are, with no wrapping.
    return new IptvCodeLoginViewModel_Factory(apiProvider, tokenStoreProvider, profileRepositoryProvider, navFlagsProvider, deviceRegistrarProvider);
  }

  public static IptvCodeLoginViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      ProfileRepository profileRepository, NavFlags navFlags, DeviceRegistrar deviceRegistrar) {
    // Arguments follow the IptvCodeLoginViewModel constructor order: API, token store, profile
    // repository, navigation flags, device registrar.
    return new IptvCodeLoginViewModel(api, tokenStore, profileRepository, navFlags, deviceRegistrar);
  }
}
