/*
 * Wires SelectedIptvLineStore into Dagger by holding a Context provider and building a new store
 * from it whenever get() is called.
 */
package com.eltarex.stream.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SelectedIptvLineStore_Factory implements Factory<SelectedIptvLineStore> {
  private final Provider<Context> contextProvider;

  public SelectedIptvLineStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedIptvLineStore get() {
    return newInstance(contextProvider.get());
  }

  public static SelectedIptvLineStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject.Provider to Dagger's own Provider type so both kinds of caller end up
    // with the same factory; the Context is still not fetched until get() runs.
    return new SelectedIptvLineStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SelectedIptvLineStore_Factory create(Provider<Context> contextProvider) {
    return new SelectedIptvLineStore_Factory(contextProvider);
  }

  public static SelectedIptvLineStore newInstance(Context context) {
    return new SelectedIptvLineStore(context);
  }
}
