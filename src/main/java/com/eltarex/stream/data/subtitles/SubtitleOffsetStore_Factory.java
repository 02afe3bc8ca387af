/*
 * Supplies SubtitleOffsetStore objects to the injection graph by pulling a Context from the stored
 * provider on each get() and constructing a fresh store with it. Callers that already hold a
 * Context can skip the provider and call newInstance directly.
 */
package com.eltarex.stream.data.subtitles;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SubtitleOffsetStore_Factory implements Factory<SubtitleOffsetStore> {
  private final Provider<Context> contextProvider;

  public SubtitleOffsetStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubtitleOffsetStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Converts the javax.inject provider to Dagger's Provider type before storing it.
   */
  public static SubtitleOffsetStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new SubtitleOffsetStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SubtitleOffsetStore_Factory create(Provider<Context> contextProvider) {
    return new SubtitleOffsetStore_Factory(contextProvider);
  }

  public static SubtitleOffsetStore newInstance(Context context) {
    return new SubtitleOffsetStore(context);
  }
}
