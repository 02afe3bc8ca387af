/*
 * Supplies LastClickedTracker objects to Dagger; the tracker needs no dependencies, so the factory
 * holds no fields.
 */
package com.eltarex.stream.data.navigation;

import dagger.internal.Factory;

public final class LastClickedTracker_Factory implements Factory<LastClickedTracker> {
  @Override
  public LastClickedTracker get() {
    return newInstance();
  }

  public static LastClickedTracker_Factory create() {
    // The holder class is loaded on first use, so one shared factory is created lazily and
    // returned to every caller.
    return InstanceHolder.INSTANCE;
  }

  public static LastClickedTracker newInstance() {
    return new LastClickedTracker();
  }

  private static final class InstanceHolder {
    static final LastClickedTracker_Factory INSTANCE = new LastClickedTracker_Factory();
  }
}
