/*
 * Creates SettingsViewModel for Dagger from five providers: DNS and locale preferences, the custom
 * DNS component, the speed tester and device info. get resolves all five and passes them to
 * newInstance. The two create overloads differ only in whether the providers must first be adapted
 * to Dagger's provider type.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.device.DeviceInfoProvider;
import com.eltarex.stream.data.network.CustomDns;
import com.eltarex.stream.data.network.SpeedTester;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.LocalePreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Held unresolved until get runs, so creating the factory performs no lookups.
   */
  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  private final Provider<LocalePreferenceStore> localePrefsProvider;

  private final Provider<CustomDns> customDnsProvider;

  private final Provider<SpeedTester> speedTesterProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Keeps each provider as given. A null provider fails only when get dereferences it.
   */
  public SettingsViewModel_Factory(Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<LocalePreferenceStore> localePrefsProvider,
      Provider<CustomDns> customDnsProvider, Provider<SpeedTester> speedTesterProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.dnsPrefsProvider = dnsPrefsProvider;
    this.localePrefsProvider = localePrefsProvider;
    this.customDnsProvider = customDnsProvider;
    this.speedTesterProvider = speedTesterProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Resolves the providers in field order on every call, giving a fresh SettingsViewModel each
   * time. An exception from any provider stops the call before the constructor runs.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(dnsPrefsProvider.get(), localePrefsProvider.get(), customDnsProvider.get(), speedTesterProvider.get(), deviceInfoProvider.get());
  }

  /**
   * Passes each javax.inject provider through Providers.asDaggerProvider before it reaches the
   * constructor.
   */
  public static SettingsViewModel_Factory create(javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider,
      javax.inject.Provider<LocalePreferenceStore> localePrefsProvider, javax.inject.Provider<CustomDns> customDnsProvider,
      javax.inject.Provider<SpeedTester> speedTesterProvider, javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new SettingsViewModel_Factory(Providers.asDaggerProvider(dnsPrefsProvider), Providers.asDaggerProvider(localePrefsProvider), Providers.asDaggerProvider(customDnsProvider), Providers.asDaggerProvider(speedTesterProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  /**
   * Used when the caller already holds Dagger providers; they pass through unchanged.
   */
  public static SettingsViewModel_Factory create(Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<LocalePreferenceStore> localePrefsProvider, Provider<CustomDns> customDnsProvider,
      Provider<SpeedTester> speedTesterProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new SettingsViewModel_Factory(dnsPrefsProvider, localePrefsProvider, customDnsProvider, speedTesterProvider, deviceInfoProvider);
  }

  /**
   * The argument order mirrors the constructor, and because the five types are distinct, a
   * misordering is a compile error.
   */
  public static SettingsViewModel newInstance(DnsPreferenceStore dnsPrefs,
      LocalePreferenceStore localePrefs, CustomDns customDns, SpeedTester speedTester,
      DeviceInfoProvider deviceInfo) {
    return new SettingsViewModel(dnsPrefs, localePrefs, customDns, speedTester, deviceInfo);
  }
}
