/*
 * Builds AppUpdateViewModel instances for Dagger from three providers: the updater, the last-seen
 * version store and the install event bus. Each get() call pulls one value from each provider and
 * passes all three to newInstance, which calls the constructor in that same order. The
 * javax.inject overload of create wraps every provider with Providers.asDaggerProvider, and the
 * other overload stores them unchanged.
 */
package com.eltarex.stream.presentation.screens.update;

import com.eltarex.stream.data.update.AppUpdater;
import com.eltarex.stream.data.update.InstallEventBus;
import com.eltarex.stream.data.update.LastSeenVersionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final Provider<AppUpdater> updaterProvider;

  private final Provider<LastSeenVersionStore> lastSeenProvider;

  private final Provider<InstallEventBus> installEventBusProvider;

  public AppUpdateViewModel_Factory(Provider<AppUpdater> updaterProvider,
      Provider<LastSeenVersionStore> lastSeenProvider,
      Provider<InstallEventBus> installEventBusProvider) {
    this.updaterProvider = updaterProvider;
    this.lastSeenProvider = lastSeenProvider;
    this.installEventBusProvider = installEventBusProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    // The arguments must stay in the constructor's order: updater, then last-seen store, then
    // event bus. All three parameter types differ, so a swap would fail to compile rather than
    // bind the wrong object. Each provider is queried on every call, so any sharing of these
    // objects between ViewModels comes from the binding scopes, not from this factory.
    return newInstance(updaterProvider.get(), lastSeenProvider.get(), installEventBusProvider.get());
  }

  public static AppUpdateViewModel_Factory create(
      javax.inject.Provider<AppUpdater> updaterProvider,
      javax.inject.Provider<LastSeenVersionStore> lastSeenProvider,
      javax.inject.Provider<InstallEventBus> installEventBusProvider) {
    return new AppUpdateViewModel_Factory(Providers.asDaggerProvider(updaterProvider), Providers.asDaggerProvider(lastSeenProvider), Providers.asDaggerProvider(installEventBusProvider));
  }

  public static AppUpdateViewModel_Factory create(Provider<AppUpdater> updaterProvider,
      Provider<LastSeenVersionStore> lastSeenProvider,
      Provider<InstallEventBus> installEventBusProvider) {
    return new AppUpdateViewModel_Factory(updaterProvider, lastSeenProvider, installEventBusProvider);
  }

  /**
   * A static entry point that calls the constructor directly, so callers that already hold the
   * three dependencies can skip the providers.
   */
  public static AppUpdateViewModel newInstance(AppUpdater updater, LastSeenVersionStore lastSeen,
      InstallEventBus installEventBus) {
    return new AppUpdateViewModel(updater, lastSeen, installEventBus);
  }
}
