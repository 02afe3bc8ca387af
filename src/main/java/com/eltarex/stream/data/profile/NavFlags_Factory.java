/*
 * Provides NavFlags objects, which take no dependencies; get() calls the no-argument constructor
 * each time.
 */
package com.eltarex.stream.data.profile;

import dagger.internal.Factory;

public final class NavFlags_Factory implements Factory<NavFlags> {
  @Override
  public NavFlags get() {
    return newInstance();
  }

  public static NavFlags_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavFlags newInstance() {
    return new NavFlags();
  }

  /**
   * Holds the single factory instance shared by every create() call, created lazily on first use.
   */
  private static final class InstanceHolder {
    static final NavFlags_Factory INSTANCE = new NavFlags_Factory();
  }
}
