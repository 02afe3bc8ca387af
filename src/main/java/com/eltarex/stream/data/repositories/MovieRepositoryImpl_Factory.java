/*
 * Assembles MovieRepositoryImpl for Dagger from four collaborators: the EltarexApi plus the
 * favourites, watch-history and selected-profile stores. Providers for all four are captured at
 * construction, and none is resolved until get() runs. get() then asks each provider in turn and
 * passes the results to newInstance, whose parameter order mirrors the repository constructor.
 * Either create overload can be used; the javax.inject one just wraps each provider first.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.favourites.FavouritesStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MovieRepositoryImpl_Factory implements Factory<MovieRepositoryImpl> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<FavouritesStore> favouritesStoreProvider;

  private final Provider<WatchHistoryStore> watchHistoryStoreProvider;

  /**
   * ProfileRepository_Factory requests this same SelectedProfileStore type, so both repositories
   * see one store only if its binding is scoped.
   */
  private final Provider<SelectedProfileStore> selectedProfileStoreProvider;

  public MovieRepositoryImpl_Factory(Provider<EltarexApi> apiProvider,
      Provider<FavouritesStore> favouritesStoreProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    this.apiProvider = apiProvider;
    this.favouritesStoreProvider = favouritesStoreProvider;
    this.watchHistoryStoreProvider = watchHistoryStoreProvider;
    this.selectedProfileStoreProvider = selectedProfileStoreProvider;
  }

  @Override
  public MovieRepositoryImpl get() {
    // Providers are queried in declaration order. If an earlier one throws, the later ones are
    // never asked and no repository is built.
    return newInstance(apiProvider.get(), favouritesStoreProvider.get(), watchHistoryStoreProvider.get(), selectedProfileStoreProvider.get());
  }

  public static MovieRepositoryImpl_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<FavouritesStore> favouritesStoreProvider,
      javax.inject.Provider<WatchHistoryStore> watchHistoryStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    return new MovieRepositoryImpl_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(favouritesStoreProvider), Providers.asDaggerProvider(watchHistoryStoreProvider), Providers.asDaggerProvider(selectedProfileStoreProvider));
  }

  public static MovieRepositoryImpl_Factory create(Provider<EltarexApi> apiProvider,
      Provider<FavouritesStore> favouritesStoreProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    return new MovieRepositoryImpl_Factory(apiProvider, favouritesStoreProvider, watchHistoryStoreProvider, selectedProfileStoreProvider);
  }

  /**
   * Values are forwarded by position, so any change to this parameter order must match
   * MovieRepositoryImpl's constructor.
   */
  public static MovieRepositoryImpl newInstance(EltarexApi api, FavouritesStore favouritesStore,
      WatchHistoryStore watchHistoryStore, SelectedProfileStore selectedProfileStore) {
    return new MovieRepositoryImpl(api, favouritesStore, watchHistoryStore, selectedProfileStore);
  }
}
