/*
 * Builds UserProfilesStore instances from a Context provider. The factory holds no state beyond
 * that provider, so it can serve any number of get() calls.
 */
package com.eltarex.stream.data.profile;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UserProfilesStore_Factory implements Factory<UserProfilesStore> {
  private final Provider<Context> contextProvider;

  public UserProfilesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfilesStore get() {
    return newInstance(contextProvider.get());
  }

  public static UserProfilesStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new UserProfilesStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static UserProfilesStore_Factory create(Provider<Context> contextProvider) {
    return new UserProfilesStore_Factory(contextProvider);
  }

  /**
   * Static entry point for building the store by hand with an existing Context, without looking up
   * the provider; get() delegates here too.
   */
  public static UserProfilesStore newInstance(Context context) {
    return new UserProfilesStore(context);
  }
}
