/*
 * Creates InstallEventBus objects, which need no dependencies, so the factory has no state of its
 * own. One shared factory object is handed out by create(), but get() still builds a new bus on
 * every call.
 */
package com.eltarex.stream.data.update;

import dagger.internal.Factory;

public final class InstallEventBus_Factory implements Factory<InstallEventBus> {
  @Override
  public InstallEventBus get() {
    return newInstance();
  }

  public static InstallEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstallEventBus newInstance() {
    return new InstallEventBus();
  }

  /**
   * The holder class is loaded only on first access, which creates the single factory object
   * lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    static final InstallEventBus_Factory INSTANCE = new InstallEventBus_Factory();
  }
}
