/*
 * Produces SelectedProfileStore objects for Dagger by resolving the held Context provider on each
 * get() and passing that Context into the store's constructor.
 */
package com.eltarex.stream.data.profile;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SelectedProfileStore_Factory implements Factory<SelectedProfileStore> {
  private final Provider<Context> contextProvider;

  public SelectedProfileStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedProfileStore get() {
    // A new store is built on each call, so two callers share one store only when the component
    // scopes this binding.
    return newInstance(contextProvider.get());
  }

  public static SelectedProfileStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new SelectedProfileStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SelectedProfileStore_Factory create(Provider<Context> contextProvider) {
    return new SelectedProfileStore_Factory(contextProvider);
  }

  public static SelectedProfileStore newInstance(Context context) {
    return new SelectedProfileStore(context);
  }
}
