/*
 * Builds CollectionDetailViewModel instances for injection by taking an EltarexApi from a provider
 * and passing it to the view model's constructor. Either create overload wraps the provider, and
 * get then constructs a new view model on each call.
 */
package com.eltarex.stream.presentation.screens.collection;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CollectionDetailViewModel_Factory implements Factory<CollectionDetailViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public CollectionDetailViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CollectionDetailViewModel get() {
    // The API is fetched from the provider on each call, so this factory keeps no instance of its
    // own.
    return newInstance(apiProvider.get());
  }

  public static CollectionDetailViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Adapts a javax.inject.Provider to Dagger's Provider type so both create overloads share one
    // constructor.
    return new CollectionDetailViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static CollectionDetailViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new CollectionDetailViewModel_Factory(apiProvider);
  }

  /**
   * Builds the view model directly from an existing API object, bypassing providers.
   */
  public static CollectionDetailViewModel newInstance(EltarexApi api) {
    return new CollectionDetailViewModel(api);
  }
}
