/*
 * Builds SubtitleMenuViewModel instances for Dagger from an EltarexApi provider and a
 * SubtitleOffsetStore provider. A factory from either create overload keeps both providers. Each
 * get() call takes one value from each provider and passes them to newInstance.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SubtitleMenuViewModel_Factory implements Factory<SubtitleMenuViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<SubtitleOffsetStore> offsetStoreProvider;

  public SubtitleMenuViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<SubtitleOffsetStore> offsetStoreProvider) {
    this.apiProvider = apiProvider;
    this.offsetStoreProvider = offsetStoreProvider;
  }

  @Override
  public SubtitleMenuViewModel get() {
    // Every call returns a new view model. The API is fetched before the offset store.
    return newInstance(apiProvider.get(), offsetStoreProvider.get());
  }

  public static SubtitleMenuViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<SubtitleOffsetStore> offsetStoreProvider) {
    // Adapts javax.inject providers to Dagger's Provider type so both overloads share one
    // constructor.
    return new SubtitleMenuViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(offsetStoreProvider));
  }

  public static SubtitleMenuViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<SubtitleOffsetStore> offsetStoreProvider) {
    return new SubtitleMenuViewModel_Factory(apiProvider, offsetStoreProvider);
  }

  /**
   * Lets callers build the view model from already resolved dependencies.
   */
  public static SubtitleMenuViewModel newInstance(EltarexApi api,
      SubtitleOffsetStore offsetStore) {
    return new SubtitleMenuViewModel(api, offsetStore);
  }
}
