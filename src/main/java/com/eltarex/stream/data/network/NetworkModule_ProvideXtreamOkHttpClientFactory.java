/*
 * Supplies the Xtream OkHttpClient to Dagger by resolving an HttpLoggingInterceptor and a
 * CustomDns, then passing both to NetworkModule's provideXtreamOkHttpClient method. Unlike the
 * backend client factory, it takes no Context and no AuthInterceptor, so the module receives only
 * the logging interceptor and the DNS resolver for this client.
 */
package com.eltarex.stream.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideXtreamOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideXtreamOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is resolved first, then the DNS resolver; each call requests a
    // client from the module anew rather than reusing one.
    return provideXtreamOkHttpClient(loggingInterceptorProvider.get(), customDnsProvider.get());
  }

  public static NetworkModule_ProvideXtreamOkHttpClientFactory create(
      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<CustomDns> customDnsProvider) {
    // Each javax.inject provider is wrapped into a Dagger Provider in constructor order, so both
    // create overloads produce the same kind of factory.
    return new NetworkModule_ProvideXtreamOkHttpClientFactory(Providers.asDaggerProvider(loggingInterceptorProvider), Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideXtreamOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideXtreamOkHttpClientFactory(loggingInterceptorProvider, customDnsProvider);
  }

  public static OkHttpClient provideXtreamOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      CustomDns customDns) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so dependants never receive a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideXtreamOkHttpClient(loggingInterceptor, customDns));
  }
}
