/*
 * Creates WelcomePopupStore objects for Dagger from a Context provider; get() resolves the Context
 * when it is called, not when the factory is constructed.
 */
package com.eltarex.stream.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WelcomePopupStore_Factory implements Factory<WelcomePopupStore> {
  private final Provider<Context> contextProvider;

  public WelcomePopupStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomePopupStore get() {
    return newInstance(contextProvider.get());
  }

  public static WelcomePopupStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WelcomePopupStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WelcomePopupStore_Factory create(Provider<Context> contextProvider) {
    return new WelcomePopupStore_Factory(contextProvider);
  }

  /**
   * Skips the provider entirely, letting code that already holds a Context build the store with
   * the same constructor call that get() uses.
   */
  public static WelcomePopupStore newInstance(Context context) {
    return new WelcomePopupStore(context);
  }
}
