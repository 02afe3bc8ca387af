/*
 * Assembles a ProfileSelectionViewModel from five injected dependencies: the profiles store, the
 * selected-profile store, the profile repository, the avatar image store and the DNS preference
 * store. The factory keeps a provider for each and resolves all five on every get(), then passes
 * them to newInstance, so each call yields a fresh ViewModel. The create overloads accept either
 * Dagger or javax.inject providers, and newInstance lets callers construct the ViewModel from
 * instances they already hold.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.profile.AvatarImageStore;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProfileSelectionViewModel_Factory implements Factory<ProfileSelectionViewModel> {
  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> repoProvider;

  private final Provider<AvatarImageStore> avatarImageStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  /**
   * Only keeps the providers; no dependency is requested here, so constructing the factory never
   * builds the stores.
   */
  public ProfileSelectionViewModel_Factory(Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> repoProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.repoProvider = repoProvider;
    this.avatarImageStoreProvider = avatarImageStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
  }

  @Override
  public ProfileSelectionViewModel get() {
    // Arguments are evaluated left to right, so the providers run in constructor order: profiles
    // store first, DNS preferences last; if, say, the third provider throws, the last two are
    // never called and no ViewModel is built.
    return newInstance(profilesStoreProvider.get(), selectedStoreProvider.get(), repoProvider.get(), avatarImageStoreProvider.get(), dnsPrefsProvider.get());
  }

  public static ProfileSelectionViewModel_Factory create(
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> repoProvider, Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new ProfileSelectionViewModel_Factory(profilesStoreProvider, selectedStoreProvider, repoProvider, avatarImageStoreProvider, dnsPrefsProvider);
  }

  public static ProfileSelectionViewModel_Factory create(
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> repoProvider,
      javax.inject.Provider<AvatarImageStore> avatarImageStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider) {
    // Wraps each of the five javax.inject providers with Providers.asDaggerProvider separately,
    // preserving the parameter order the main constructor expects.
    return new ProfileSelectionViewModel_Factory(Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(avatarImageStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider));
  }

  /**
   * Skips providers entirely: the five instances go straight to the ViewModel constructor in the
   * same order as the factory fields.
   */
  public static ProfileSelectionViewModel newInstance(UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore, ProfileRepository repo,
      AvatarImageStore avatarImageStore, DnsPreferenceStore dnsPrefs) {
    return new ProfileSelectionViewModel(profilesStore, selectedStore, repo, avatarImageStore, dnsPrefs);
  }
}
