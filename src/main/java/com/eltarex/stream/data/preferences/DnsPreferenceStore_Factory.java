/*
 * Builds DnsPreferenceStore instances for Dagger. The constructor keeps a Context provider, and
 * get() pulls a Context from it on every call and hands it to newInstance, which calls the store's
 * constructor directly. The two create overloads differ only in whether a javax.inject provider
 * must first be wrapped.
 */
package com.eltarex.stream.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DnsPreferenceStore_Factory implements Factory<DnsPreferenceStore> {
  private final Provider<Context> contextProvider;

  public DnsPreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DnsPreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static DnsPreferenceStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new DnsPreferenceStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static DnsPreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new DnsPreferenceStore_Factory(contextProvider);
  }

  public static DnsPreferenceStore newInstance(Context context) {
    return new DnsPreferenceStore(context);
  }
}
