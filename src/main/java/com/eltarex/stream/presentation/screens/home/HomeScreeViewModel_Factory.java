/*
 * Builds HomeScreeViewModel instances from eight providers held as fields, among them an
 * OkHttpClient and an XtreamDirectClient. The create overloads build the factory once from those
 * providers. Each get() then pulls one value from every provider and passes them, in constructor
 * order, to newInstance, which calls the constructor. The factory keeps no state beyond the
 * providers, so every get() returns a new view model. Whether dependencies are shared depends only
 * on how each provider scopes what it returns.
 */
package com.eltarex.stream.presentation.screens.home;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.preferences.WelcomePopupStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

/**
 * Implements Factory so the dependency graph can hand out HomeScreeViewModel through the usual
 * Provider get() call.
 */
public final class HomeScreeViewModel_Factory implements Factory<HomeScreeViewModel> {
  /**
   * Providers are stored instead of resolved values, so no dependency is created until get() is
   * called.
   */
  private final Provider<MovieRepository> repoProvider;

  private final Provider<EltarexApi> apiProvider;

  /**
   * The client is passed through untouched to the view model; this class does not configure it.
   */
  private final Provider<OkHttpClient> backendOkHttpProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<WelcomePopupStore> welcomePopupStoreProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  /**
   * Only stores the providers; there are no checks here, so a faulty provider surfaces later,
   * inside get().
   */
  public HomeScreeViewModel_Factory(Provider<MovieRepository> repoProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> backendOkHttpProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<WelcomePopupStore> welcomePopupStoreProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.backendOkHttpProvider = backendOkHttpProvider;
    this.xtreamProvider = xtreamProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.welcomePopupStoreProvider = welcomePopupStoreProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public HomeScreeViewModel get() {
    // Every provider is queried again on each call. The argument order must match newInstance's
    // parameter list exactly.
    return newInstance(repoProvider.get(), apiProvider.get(), backendOkHttpProvider.get(), xtreamProvider.get(), selectedStoreProvider.get(), profilesStoreProvider.get(), welcomePopupStoreProvider.get(), lineStoreProvider.get());
  }

  /**
   * Use this overload when the caller holds javax.inject.Provider values rather than Dagger's own
   * Provider type.
   */
  public static HomeScreeViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<OkHttpClient> backendOkHttpProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<WelcomePopupStore> welcomePopupStoreProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Each javax provider is adapted with Providers.asDaggerProvider, so the constructor only ever
    // receives dagger.internal.Provider.
    return new HomeScreeViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(backendOkHttpProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(welcomePopupStoreProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  /**
   * Takes dagger.internal.Provider values directly and passes them on unchanged.
   */
  public static HomeScreeViewModel_Factory create(Provider<MovieRepository> repoProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> backendOkHttpProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<WelcomePopupStore> welcomePopupStoreProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new HomeScreeViewModel_Factory(repoProvider, apiProvider, backendOkHttpProvider, xtreamProvider, selectedStoreProvider, profilesStoreProvider, welcomePopupStoreProvider, lineStoreProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build the view model without any
   * provider.
   */
  public static HomeScreeViewModel newInstance(MovieRepository repo, EltarexApi api,
      OkHttpClient backendOkHttp, XtreamDirectClient xtream, SelectedProfileStore selectedStore,
      UserProfilesStore profilesStore, WelcomePopupStore welcomePopupStore,
      SelectedIptvLineStore lineStore) {
    return new HomeScreeViewModel(repo, api, backendOkHttp, xtream, selectedStore, profilesStore, welcomePopupStore, lineStore);
  }
}
