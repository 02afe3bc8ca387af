/*
 * Supplies XtreamDirectClient objects to Dagger by resolving an XtreamDirectApi from the held
 * provider and handing it to the client's constructor. get(), both create overloads and
 * newInstance all lead to that single constructor call.
 */
package com.eltarex.stream.data.api;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class XtreamDirectClient_Factory implements Factory<XtreamDirectClient> {
  private final Provider<XtreamDirectApi> apiProvider;

  public XtreamDirectClient_Factory(Provider<XtreamDirectApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public XtreamDirectClient get() {
    // Each call resolves the API provider again and builds a fresh client, so the factory keeps no
    // client between calls.
    return newInstance(apiProvider.get());
  }

  public static XtreamDirectClient_Factory create(
      javax.inject.Provider<XtreamDirectApi> apiProvider) {
    return new XtreamDirectClient_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static XtreamDirectClient_Factory create(Provider<XtreamDirectApi> apiProvider) {
    return new XtreamDirectClient_Factory(apiProvider);
  }

  public static XtreamDirectClient newInstance(XtreamDirectApi api) {
    return new XtreamDirectClient(api);
  }
}
