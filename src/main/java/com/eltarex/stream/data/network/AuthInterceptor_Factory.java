/*
 * Supplies AuthInterceptor objects to Dagger from an AuthTokenStore, an AuthEventBus and a
 * SelectedProfileStore, each held as a separate provider. get() resolves the three providers in
 * that order and hands them to newInstance, which calls the interceptor's constructor with the
 * same argument order. The two create overloads differ only in the Provider type they accept; the
 * javax.inject one wraps each provider first.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<SelectedProfileStore> selectedProfileStoreProvider;

  public AuthInterceptor_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.selectedProfileStoreProvider = selectedProfileStoreProvider;
  }

  @Override
  public AuthInterceptor get() {
    // A new interceptor is built on every call; whether the three dependencies are shared depends
    // on the providers passed in, not on this factory.
    return newInstance(tokenStoreProvider.get(), authEventBusProvider.get(), selectedProfileStoreProvider.get());
  }

  public static AuthInterceptor_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    // Each of the three javax.inject providers is wrapped separately, and their order must match
    // the constructor parameters, or the wrong provider would land in a field.
    return new AuthInterceptor_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(selectedProfileStoreProvider));
  }

  public static AuthInterceptor_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    return new AuthInterceptor_Factory(tokenStoreProvider, authEventBusProvider, selectedProfileStoreProvider);
  }

  public static AuthInterceptor newInstance(AuthTokenStore tokenStore, AuthEventBus authEventBus,
      SelectedProfileStore selectedProfileStore) {
    // Argument order here mirrors get(): token store, event bus, then selected profile store.
    return new AuthInterceptor(tokenStore, authEventBus, selectedProfileStore);
  }
}
