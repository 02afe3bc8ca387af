/*
 * Supplies the download OkHttpClient to Dagger by resolving a CustomDns and passing it to
 * NetworkModule's provideDownloadOkHttpClient method. Only the DNS resolver is passed in, unlike
 * the backend client factory, which also supplies a Context and two interceptors.
 */
package com.eltarex.stream.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideDownloadOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideDownloadOkHttpClientFactory(Provider<CustomDns> customDnsProvider) {
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideDownloadOkHttpClient(customDnsProvider.get());
  }

  public static NetworkModule_ProvideDownloadOkHttpClientFactory create(
      javax.inject.Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideDownloadOkHttpClientFactory(Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideDownloadOkHttpClientFactory create(
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideDownloadOkHttpClientFactory(customDnsProvider);
  }

  public static OkHttpClient provideDownloadOkHttpClient(CustomDns customDns) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // code that injects the client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadOkHttpClient(customDns));
  }
}
