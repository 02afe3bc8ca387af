/*
 * Supplies CustomDns objects to Dagger by resolving a DnsPreferenceStore from the held provider
 * and passing it to the CustomDns constructor. Because get() constructs a new CustomDns each time,
 * callers that need one shared resolver rely on the wiring around this factory.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.preferences.DnsPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomDns_Factory implements Factory<CustomDns> {
  private final Provider<DnsPreferenceStore> dnsPreferenceStoreProvider;

  public CustomDns_Factory(Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    this.dnsPreferenceStoreProvider = dnsPreferenceStoreProvider;
  }

  @Override
  public CustomDns get() {
    return newInstance(dnsPreferenceStoreProvider.get());
  }

  public static CustomDns_Factory create(
      javax.inject.Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    // Wrapping the javax.inject provider gives both create overloads the same Dagger Provider
    // field type.
    return new CustomDns_Factory(Providers.asDaggerProvider(dnsPreferenceStoreProvider));
  }

  public static CustomDns_Factory create(Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    return new CustomDns_Factory(dnsPreferenceStoreProvider);
  }

  public static CustomDns newInstance(DnsPreferenceStore dnsPreferenceStore) {
    return new CustomDns(dnsPreferenceStore);
  }
}
