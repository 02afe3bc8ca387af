/*
 * Supplies the player OkHttpClient to Dagger by resolving a CustomDns and passing it to
 * NetworkModule's providePlayerOkHttpClient method. Its shape matches the download client factory;
 * only the module method it calls differs.
 */
package com.eltarex.stream.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePlayerOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvidePlayerOkHttpClientFactory(Provider<CustomDns> customDnsProvider) {
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves the DNS provider and asks the module for a client again; the factory
    // caches nothing.
    return providePlayerOkHttpClient(customDnsProvider.get());
  }

  public static NetworkModule_ProvidePlayerOkHttpClientFactory create(
      javax.inject.Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvidePlayerOkHttpClientFactory(Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvidePlayerOkHttpClientFactory create(
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvidePlayerOkHttpClientFactory(customDnsProvider);
  }

  public static OkHttpClient providePlayerOkHttpClient(CustomDns customDns) {
    // A null client from the module throws a NullPointerException here rather than propagating to
    // the player code.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlayerOkHttpClient(customDns));
  }
}
