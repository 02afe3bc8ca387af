/*
 * Supplies LocalePreferenceStore objects through Dagger's Factory interface; get() resolves the
 * stored Context provider and passes that Context to newInstance.
 */
package com.eltarex.stream.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LocalePreferenceStore_Factory implements Factory<LocalePreferenceStore> {
  private final Provider<Context> contextProvider;

  public LocalePreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalePreferenceStore get() {
    // Nothing is cached here, so each call yields a separate store; one shared instance exists
    // only if the caller wraps this factory in a scoped provider.
    return newInstance(contextProvider.get());
  }

  public static LocalePreferenceStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new LocalePreferenceStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LocalePreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new LocalePreferenceStore_Factory(contextProvider);
  }

  public static LocalePreferenceStore newInstance(Context context) {
    return new LocalePreferenceStore(context);
  }
}
