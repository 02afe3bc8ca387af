/*
 * Supplies FavouritesStore objects to Dagger by resolving an Android Context from the held
 * provider and passing it to the store's constructor. get() and newInstance both construct a new
 * store on every call.
 */
package com.eltarex.stream.data.favourites;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FavouritesStore_Factory implements Factory<FavouritesStore> {
  private final Provider<Context> contextProvider;

  public FavouritesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouritesStore get() {
    return newInstance(contextProvider.get());
  }

  public static FavouritesStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    // A javax.inject provider is wrapped into a Dagger Provider so this overload and the next one
    // store the same field type.
    return new FavouritesStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static FavouritesStore_Factory create(Provider<Context> contextProvider) {
    return new FavouritesStore_Factory(contextProvider);
  }

  public static FavouritesStore newInstance(Context context) {
    return new FavouritesStore(context);
  }
}
