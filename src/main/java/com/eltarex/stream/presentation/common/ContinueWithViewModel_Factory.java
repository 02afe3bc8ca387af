/*
 * Creates ContinueWithViewModel instances from a stored EltarexApi provider; get() asks that
 * provider for an api each time and passes it to newInstance, so this class caches nothing.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ContinueWithViewModel_Factory implements Factory<ContinueWithViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public ContinueWithViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ContinueWithViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ContinueWithViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    // Adapts the javax.inject provider to Dagger's Provider type so this overload and the next
    // build the same kind of factory.
    return new ContinueWithViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static ContinueWithViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new ContinueWithViewModel_Factory(apiProvider);
  }

  public static ContinueWithViewModel newInstance(EltarexApi api) {
    return new ContinueWithViewModel(api);
  }
}
