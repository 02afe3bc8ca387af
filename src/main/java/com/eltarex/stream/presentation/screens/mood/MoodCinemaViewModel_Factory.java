package com.eltarex.stream.presentation.screens.mood;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoodCinemaViewModel_Factory implements Factory<MoodCinemaViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public MoodCinemaViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MoodCinemaViewModel get() {
    // Each call asks the provider afresh, so the instance's scope is whatever the EltarexApi
    // binding declares, not this factory.
    return newInstance(apiProvider.get());
  }

  public static MoodCinemaViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new MoodCinemaViewModel_Factory(apiProvider);
  }

  // Overload for callers holding a javax.inject.Provider; it is wrapped so the field keeps one
  // provider type.
  public static MoodCinemaViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new MoodCinemaViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  // Bypasses the graph entirely; callers must supply the EltarexApi themselves.
  public static MoodCinemaViewModel newInstance(EltarexApi api) {
    return new MoodCinemaViewModel(api);
  }
}
