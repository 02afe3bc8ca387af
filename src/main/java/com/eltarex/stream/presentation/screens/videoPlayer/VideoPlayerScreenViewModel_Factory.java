/*
 * Builds VideoPlayerScreenViewModel instances for Dagger from three providers: a SavedStateHandle,
 * a MovieRepository and an EltarexApi. Callers get the factory through either create overload.
 * Each get() call asks every provider for a value and passes the three results to newInstance,
 * which runs the view model's constructor.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import androidx.lifecycle.SavedStateHandle;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VideoPlayerScreenViewModel_Factory implements Factory<VideoPlayerScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  private final Provider<EltarexApi> apiProvider;

  public VideoPlayerScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPlayerScreenViewModel get() {
    // Each call yields a new view model. Java evaluates the arguments left to right, so the saved
    // state handle is fetched before the repository and the API.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), apiProvider.get());
  }

  public static VideoPlayerScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider,
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Wraps plain javax.inject providers as Dagger providers, so both overloads reach the same
    // constructor.
    return new VideoPlayerScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider), Providers.asDaggerProvider(apiProvider));
  }

  public static VideoPlayerScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    return new VideoPlayerScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider, apiProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, with no providers
   * involved.
   */
  public static VideoPlayerScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository, EltarexApi eltarexApi) {
    return new VideoPlayerScreenViewModel(savedStateHandle, repository, eltarexApi);
  }
}
