/*
 * Builds DashboardViewModel instances from eight dependency providers held as fields. The static
 * create overloads build the factory once from those providers. Each get() then pulls one value
 * from every provider and passes them, in constructor order, to newInstance, which calls the
 * constructor directly. Nothing is cached here, so every get() returns a new view model. Whether
 * the dependencies are shared between view models depends on how each provider scopes its value,
 * not on this class.
 */
package com.eltarex.stream.presentation.screens.dashboard;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Implements Factory so the dependency graph can ask for a DashboardViewModel through the usual
 * Provider get() call.
 */
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Providers are stored instead of resolved values, so no dependency is created until get() is
   * called.
   */
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<SelectedProfileStore> profileStoreProvider;

  private final Provider<UserProfilesStore> profilesListStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  /**
   * The constructor only stores the providers and does no null checks or lookups, so a bad
   * provider fails later, inside get().
   */
  public DashboardViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider, Provider<NavFlags> navFlagsProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.profilesListStoreProvider = profilesListStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.lineStoreProvider = lineStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Every provider is queried again on each call, so a provider that returns a fresh object
    // gives each view model its own copy. The argument order must match newInstance's parameter
    // list.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), profileStoreProvider.get(), profilesListStoreProvider.get(), authEventBusProvider.get(), navFlagsProvider.get(), lineStoreProvider.get(), dnsPrefsProvider.get());
  }

  /**
   * Use this overload when the caller holds javax.inject.Provider values rather than Dagger's own
   * Provider type.
   */
  public static DashboardViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<SelectedProfileStore> profileStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesListStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider) {
    // Each javax provider is adapted with Providers.asDaggerProvider, so the constructor only ever
    // receives dagger.internal.Provider.
    return new DashboardViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileStoreProvider), Providers.asDaggerProvider(profilesListStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(lineStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider));
  }

  /**
   * Takes dagger.internal.Provider values and passes them through unchanged, with no adapting
   * step.
   */
  public static DashboardViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider, Provider<NavFlags> navFlagsProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new DashboardViewModel_Factory(apiProvider, tokenStoreProvider, profileStoreProvider, profilesListStoreProvider, authEventBusProvider, navFlagsProvider, lineStoreProvider, dnsPrefsProvider);
  }

  /**
   * Lets a caller that already holds every dependency build the view model without going through
   * any provider.
   */
  public static DashboardViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      SelectedProfileStore profileStore, UserProfilesStore profilesListStore,
      AuthEventBus authEventBus, NavFlags navFlags, SelectedIptvLineStore lineStore,
      DnsPreferenceStore dnsPrefs) {
    return new DashboardViewModel(api, tokenStore, profileStore, profilesListStore, authEventBus, navFlags, lineStore, dnsPrefs);
  }
}
