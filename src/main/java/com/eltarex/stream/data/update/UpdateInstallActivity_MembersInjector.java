/*
 * Fills the injected field of an existing UpdateInstallActivity. The activity is built by the
 * platform rather than by the graph, so injectMembers runs on an instance that already exists,
 * reads an InstallEventBus from the stored provider and assigns it. The field must stay visible to
 * this package because it is written directly.
 */
package com.eltarex.stream.data.update;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UpdateInstallActivity_MembersInjector implements MembersInjector<UpdateInstallActivity> {
  private final Provider<InstallEventBus> installEventBusProvider;

  public UpdateInstallActivity_MembersInjector(
      Provider<InstallEventBus> installEventBusProvider) {
    this.installEventBusProvider = installEventBusProvider;
  }

  public static MembersInjector<UpdateInstallActivity> create(
      Provider<InstallEventBus> installEventBusProvider) {
    return new UpdateInstallActivity_MembersInjector(installEventBusProvider);
  }

  public static MembersInjector<UpdateInstallActivity> create(
      javax.inject.Provider<InstallEventBus> installEventBusProvider) {
    return new UpdateInstallActivity_MembersInjector(Providers.asDaggerProvider(installEventBusProvider));
  }

  @Override
  public void injectMembers(UpdateInstallActivity instance) {
    // Each call queries the provider again, so whether repeated injections share one bus depends
    // on the provider passed in.
    injectInstallEventBus(instance, installEventBusProvider.get());
  }

  /**
   * Static so that a component holding a bus can set the field without constructing this injector.
   * It overwrites any value already in the field.
   */
  public static void injectInstallEventBus(UpdateInstallActivity instance,
      InstallEventBus installEventBus) {
    instance.installEventBus = installEventBus;
  }
}
