/*
 * Builds ProfileViewModel for Dagger from eight dependency providers. Dagger obtains the factory
 * through one of the create overloads and then calls get whenever a ViewModel is needed. get
 * resolves every provider and passes the results to newInstance, which calls the constructor. The
 * factory holds only providers, never resolved instances, so whether two ViewModels share a
 * dependency depends on each provider's scope and not on this class.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Providers are stored rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  /**
   * Stores each provider without resolving it. A null provider causes an exception only on the
   * first call to get, not here.
   */
  public ProfileViewModel_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<EltarexApi> apiProvider, Provider<AuthEventBus> authEventBusProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.lineStoreProvider = lineStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
  }

  /**
   * Calls every provider in field order on each invocation, so each call yields a new
   * ProfileViewModel. If any provider throws, the call stops before the constructor runs.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(tokenStoreProvider.get(), apiProvider.get(), authEventBusProvider.get(), profilesStoreProvider.get(), selectedStoreProvider.get(), profileRepositoryProvider.get(), lineStoreProvider.get(), dnsPrefsProvider.get());
  }

  /**
   * Takes javax.inject providers and wraps each one with Providers.asDaggerProvider, so the
   * constructor receives the Dagger provider type.
   */
  public static ProfileViewModel_Factory create(javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<EltarexApi> apiProvider, javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new ProfileViewModel_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(lineStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider));
  }

  /**
   * Gives the same result without any wrapping, for callers that already hold Dagger providers.
   * The overload is chosen by the static types of the arguments.
   */
  public static ProfileViewModel_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<EltarexApi> apiProvider, Provider<AuthEventBus> authEventBusProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new ProfileViewModel_Factory(tokenStoreProvider, apiProvider, authEventBusProvider, profilesStoreProvider, selectedStoreProvider, profileRepositoryProvider, lineStoreProvider, dnsPrefsProvider);
  }

  /**
   * Calls the constructor directly, so it works without providers. The argument order mirrors the
   * constructor, and because all eight types differ, a misordering fails to compile.
   */
  public static ProfileViewModel newInstance(AuthTokenStore tokenStore, EltarexApi api,
      AuthEventBus authEventBus, UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore,
      ProfileRepository profileRepository,
      SelectedIptvLineStore lineStore, DnsPreferenceStore dnsPrefs) {
    return new ProfileViewModel(tokenStore, api, authEventBus, profilesStore, selectedStore, profileRepository, lineStore, dnsPrefs);
  }
}
