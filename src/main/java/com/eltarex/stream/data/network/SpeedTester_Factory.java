/*
 * Supplies SpeedTester objects to Dagger by resolving an OkHttpClient from the held provider and
 * passing it to the SpeedTester constructor. Which OkHttpClient the tester gets depends on the
 * provider passed to create.
 */
package com.eltarex.stream.data.network;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class SpeedTester_Factory implements Factory<SpeedTester> {
  private final Provider<OkHttpClient> clientProvider;

  public SpeedTester_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SpeedTester get() {
    // Each call builds a new SpeedTester around the client the provider returns at that moment.
    return newInstance(clientProvider.get());
  }

  public static SpeedTester_Factory create(javax.inject.Provider<OkHttpClient> clientProvider) {
    return new SpeedTester_Factory(Providers.asDaggerProvider(clientProvider));
  }

  public static SpeedTester_Factory create(Provider<OkHttpClient> clientProvider) {
    return new SpeedTester_Factory(clientProvider);
  }

  public static SpeedTester newInstance(OkHttpClient client) {
    return new SpeedTester(client);
  }
}
