/*
 * Assembles a CreateProfileViewModel from four injected dependencies: the profiles store, the
 * selected-profile store, the profile repository and NavFlags. The factory keeps one provider per
 * dependency and resolves all four on each get(), so every call yields a fresh ViewModel. Two
 * create overloads accept either Dagger or javax.inject providers, and newInstance does the plain
 * constructor call.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreateProfileViewModel_Factory implements Factory<CreateProfileViewModel> {
  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public CreateProfileViewModel_Factory(Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider) {
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
  }

  @Override
  public CreateProfileViewModel get() {
    // Resolves the providers left to right in constructor order; if any provider's get() throws,
    // the later ones are not called and no ViewModel is built.
    return newInstance(profilesStoreProvider.get(), selectedStoreProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get());
  }

  public static CreateProfileViewModel_Factory create(
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider) {
    return new CreateProfileViewModel_Factory(profilesStoreProvider, selectedStoreProvider, profileRepositoryProvider, navFlagsProvider);
  }

  public static CreateProfileViewModel_Factory create(
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider) {
    // Wraps each javax.inject provider separately with Providers.asDaggerProvider, then delegates
    // to the main constructor in the same order.
    return new CreateProfileViewModel_Factory(Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider));
  }

  /**
   * Builds the ViewModel from ready instances, bypassing providers entirely; get() also ends here.
   */
  public static CreateProfileViewModel newInstance(UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore, ProfileRepository profileRepository,
      NavFlags navFlags) {
    return new CreateProfileViewModel(profilesStore, selectedStore, profileRepository, navFlags);
  }
}
