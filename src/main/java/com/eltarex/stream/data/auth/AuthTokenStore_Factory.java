/*
 * Supplies AuthTokenStore objects to Dagger by resolving an Android Context from the held provider
 * and passing it to the store's constructor. The two create overloads differ only in which
 * Provider type they accept.
 */
package com.eltarex.stream.data.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthTokenStore_Factory implements Factory<AuthTokenStore> {
  private final Provider<Context> contextProvider;

  public AuthTokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthTokenStore get() {
    // Each call builds a new AuthTokenStore, so any sharing of one store must come from how this
    // factory is wired, not from the factory.
    return newInstance(contextProvider.get());
  }

  public static AuthTokenStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AuthTokenStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AuthTokenStore_Factory create(Provider<Context> contextProvider) {
    return new AuthTokenStore_Factory(contextProvider);
  }

  public static AuthTokenStore newInstance(Context context) {
    return new AuthTokenStore(context);
  }
}
