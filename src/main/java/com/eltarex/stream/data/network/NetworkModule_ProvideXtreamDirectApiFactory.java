/*
 * Supplies XtreamDirectApi to Dagger by resolving an OkHttpClient and a kotlinx Json instance,
 * then passing both to NetworkModule's provideXtreamDirectApi method. The OkHttpClient comes from
 * whatever binding fills the client provider, so this factory does not choose among the module's
 * several OkHttpClient methods itself.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.api.XtreamDirectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideXtreamDirectApiFactory implements Factory<XtreamDirectApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvideXtreamDirectApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public XtreamDirectApi get() {
    // The client is resolved before the Json instance, matching the module method's parameter
    // order; each call asks the module again.
    return provideXtreamDirectApi(clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideXtreamDirectApiFactory create(
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Json> jsonProvider) {
    // Both javax.inject providers are wrapped, and their order must match the constructor, since
    // swapping them would not compile only because their types differ.
    return new NetworkModule_ProvideXtreamDirectApiFactory(Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static NetworkModule_ProvideXtreamDirectApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideXtreamDirectApiFactory(clientProvider, jsonProvider);
  }

  public static XtreamDirectApi provideXtreamDirectApi(OkHttpClient client, Json json) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideXtreamDirectApi(client, json));
  }
}
