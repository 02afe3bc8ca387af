/*
 * Supplies the backend OkHttpClient to Dagger by resolving a Context, an AuthInterceptor, an
 * HttpLoggingInterceptor and a CustomDns, then passing them to NetworkModule's
 * provideBackendOkHttpClient method. The factory itself builds nothing; it only resolves the four
 * providers and forwards them to the module's single INSTANCE. The result is checked for null
 * before it is returned, so a null from the module surfaces here rather than later in a caller.
 */
package com.eltarex.stream.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideBackendOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideBackendOkHttpClientFactory(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The four providers are resolved left to right in the order the module method declares its
    // parameters; each call asks the module for a client again.
    return provideBackendOkHttpClient(contextProvider.get(), authInterceptorProvider.get(), loggingInterceptorProvider.get(), customDnsProvider.get());
  }

  public static NetworkModule_ProvideBackendOkHttpClientFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<CustomDns> customDnsProvider) {
    // Each javax.inject provider is wrapped on its own, in the same order as the constructor
    // parameters.
    return new NetworkModule_ProvideBackendOkHttpClientFactory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(authInterceptorProvider), Providers.asDaggerProvider(loggingInterceptorProvider), Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideBackendOkHttpClientFactory create(
      Provider<Context> contextProvider, Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideBackendOkHttpClientFactory(contextProvider, authInterceptorProvider, loggingInterceptorProvider, customDnsProvider);
  }

  public static OkHttpClient provideBackendOkHttpClient(Context context,
      AuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CustomDns customDns) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this factory never hands a null OkHttpClient to a dependant.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBackendOkHttpClient(context, authInterceptor, loggingInterceptor, customDns));
  }
}
