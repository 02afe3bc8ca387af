/*
 * Assembles AppUpdater objects from three injected dependencies: a Context, the EltarexApi client
 * and an OkHttpClient. The factory stores one provider for each, and every get() call fetches all
 * three and passes them to the AppUpdater constructor. No instance is kept between calls.
 */
package com.eltarex.stream.data.update;

import android.content.Context;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class AppUpdater_Factory implements Factory<AppUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<EltarexApi> apiProvider;

  private final Provider<OkHttpClient> httpProvider;

  public AppUpdater_Factory(Provider<Context> contextProvider, Provider<EltarexApi> apiProvider,
      Provider<OkHttpClient> httpProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public AppUpdater get() {
    // Java evaluates arguments left to right, so the providers are queried in the order Context,
    // api, then HTTP client. That order matters only if one provider's get() has side effects on
    // another.
    return newInstance(contextProvider.get(), apiProvider.get(), httpProvider.get());
  }

  public static AppUpdater_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<OkHttpClient> httpProvider) {
    // Each javax.inject provider is wrapped separately, and the wrapped providers keep the same
    // positional order as the constructor's parameters.
    return new AppUpdater_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(httpProvider));
  }

  public static AppUpdater_Factory create(Provider<Context> contextProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> httpProvider) {
    return new AppUpdater_Factory(contextProvider, apiProvider, httpProvider);
  }

  /**
   * The parameters are positional, so they must stay in step with the AppUpdater constructor if
   * its signature changes.
   */
  public static AppUpdater newInstance(Context context, EltarexApi api, OkHttpClient httpClient) {
    return new AppUpdater(context, api, httpClient);
  }
}
