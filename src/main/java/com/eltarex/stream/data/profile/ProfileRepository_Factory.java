/*
 * Assembles a ProfileRepository for Dagger from three providers: the EltarexApi, the
 * UserProfilesStore and the SelectedProfileStore. The constructor only stores the providers. get()
 * resolves all three and passes them to newInstance in a fixed order that matches the
 * ProfileRepository constructor's parameter order.
 */
package com.eltarex.stream.data.profile;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  public ProfileRepository_Factory(Provider<EltarexApi> apiProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider) {
    this.apiProvider = apiProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
  }

  @Override
  public ProfileRepository get() {
    // Arguments are evaluated left to right, so if the API provider throws, neither store provider
    // is consulted. An unscoped store provider yields a fresh store on every call.
    return newInstance(apiProvider.get(), profilesStoreProvider.get(), selectedStoreProvider.get());
  }

  public static ProfileRepository_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider) {
    // Each of the three javax.inject providers is wrapped separately before delegating to the same
    // constructor the other overload uses.
    return new ProfileRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider));
  }

  public static ProfileRepository_Factory create(Provider<EltarexApi> apiProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider) {
    return new ProfileRepository_Factory(apiProvider, profilesStoreProvider, selectedStoreProvider);
  }

  public static ProfileRepository newInstance(EltarexApi api, UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore) {
    return new ProfileRepository(api, profilesStore, selectedStore);
  }
}
