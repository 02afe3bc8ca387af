/*
 * Constructs AppViewModel from nine injected collaborators: auth token, selected-profile and
 * profile-list stores, an auth event bus, a device registrar, a profile repository, NavFlags, the
 * watch-history store and the avatar image store. The constructor stores one provider per
 * dependency. get() resolves all nine and passes them, in a fixed position, to newInstance, which
 * calls the AppViewModel constructor. The factory keeps no built view model, so any reuse has to
 * be managed by whatever holds the factory.
 */
package com.eltarex.stream.presentation;

import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.profile.AvatarImageStore;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<AuthTokenStore> tokenStoreProvider;

  /**
   * The field names do not follow the type names: profileStoreProvider yields
   * SelectedProfileStore, while profilesListStoreProvider yields UserProfilesStore.
   */
  private final Provider<SelectedProfileStore> profileStoreProvider;

  private final Provider<UserProfilesStore> profilesListStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<WatchHistoryStore> watchHistoryStoreProvider;

  private final Provider<AvatarImageStore> avatarImageStoreProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called, so building the
   * factory costs nothing and triggers no construction.
   */
  public AppViewModel_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.profilesListStoreProvider = profilesListStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.watchHistoryStoreProvider = watchHistoryStoreProvider;
    this.avatarImageStoreProvider = avatarImageStoreProvider;
  }

  @Override
  public AppViewModel get() {
    // All nine providers are queried on every call, left to right in parameter order, so a
    // provider that builds a new object each time gives every view model its own copy of that
    // dependency. The argument order must match newInstance exactly, because several neighbouring
    // parameters are store types that a swap would mix up.
    return newInstance(tokenStoreProvider.get(), profileStoreProvider.get(), profilesListStoreProvider.get(), authEventBusProvider.get(), deviceRegistrarProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get(), watchHistoryStoreProvider.get(), avatarImageStoreProvider.get());
  }

  public static AppViewModel_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<SelectedProfileStore> profileStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesListStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<WatchHistoryStore> watchHistoryStoreProvider,
      javax.inject.Provider<AvatarImageStore> avatarImageStoreProvider) {
    // Each javax.inject provider is wrapped on its own with Providers.asDaggerProvider, keeping
    // the same nine-argument order as the constructor.
    return new AppViewModel_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileStoreProvider), Providers.asDaggerProvider(profilesListStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(deviceRegistrarProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(watchHistoryStoreProvider), Providers.asDaggerProvider(avatarImageStoreProvider));
  }

  public static AppViewModel_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider) {
    return new AppViewModel_Factory(tokenStoreProvider, profileStoreProvider, profilesListStoreProvider, authEventBusProvider, deviceRegistrarProvider, profileRepositoryProvider, navFlagsProvider, watchHistoryStoreProvider, avatarImageStoreProvider);
  }

  /**
   * Takes already-resolved dependencies and mirrors the AppViewModel constructor one to one. If
   * that constructor gains, loses or reorders a parameter, this method, get() and both create
   * overloads must change together.
   */
  public static AppViewModel newInstance(AuthTokenStore tokenStore,
      SelectedProfileStore profileStore, UserProfilesStore profilesListStore,
      AuthEventBus authEventBus, DeviceRegistrar deviceRegistrar,
      ProfileRepository profileRepository, NavFlags navFlags, WatchHistoryStore watchHistoryStore,
      AvatarImageStore avatarImageStore) {
    return new AppViewModel(tokenStore, profileStore, profilesListStore, authEventBus, deviceRegistrar, profileRepository, navFlags, watchHistoryStore, avatarImageStore);
  }
}
