/*
 * Supplies the EltarexApi to Dagger by resolving a Retrofit instance and forwarding it to
 * NetworkModule, whose result is null-checked before it is returned. This makes the API depend on
 * whichever Retrofit binding is wired into the held provider.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

/**
 * Supplies EltarexApi by passing the injected Retrofit to NetworkModule.
 */
public final class NetworkModule_ProvideEltarexApiFactory implements Factory<EltarexApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideEltarexApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EltarexApi get() {
    // The Retrofit provider is resolved on every call, and the module is asked for the API again
    // each time.
    return provideEltarexApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideEltarexApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideEltarexApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideEltarexApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideEltarexApiFactory(retrofitProvider);
  }

  public static EltarexApi provideEltarexApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null from the module method into an immediate
    // NullPointerException rather than a null API handed to callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEltarexApi(retrofit));
  }
}
