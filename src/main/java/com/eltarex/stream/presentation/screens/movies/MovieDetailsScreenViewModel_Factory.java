/*
 * Creates MovieDetailsScreenViewModel for Dagger from three providers: a SavedStateHandle, a
 * MovieRepository and an EltarexApi. Each get() fetches one value from every provider and hands
 * them to newInstance in constructor order. The two create overloads differ only in which Provider
 * interface they accept, and they adapt javax.inject providers before storing them.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.SavedStateHandle;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MovieDetailsScreenViewModel_Factory implements Factory<MovieDetailsScreenViewModel> {
  // Providers are kept instead of values so that each get() can request its dependencies anew.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  private final Provider<EltarexApi> apiProvider;

  public MovieDetailsScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MovieDetailsScreenViewModel get() {
    // The arguments go in the order handle, repository, api, which must match the constructor's
    // parameter order.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), apiProvider.get());
  }

  public static MovieDetailsScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    return new MovieDetailsScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider, apiProvider);
  }

  public static MovieDetailsScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider,
      javax.inject.Provider<EltarexApi> apiProvider) {
    return new MovieDetailsScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider), Providers.asDaggerProvider(apiProvider));
  }

  // Constructs directly without the graph, so callers supply all three dependencies, including a
  // SavedStateHandle of their own.
  public static MovieDetailsScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository, EltarexApi api) {
    return new MovieDetailsScreenViewModel(savedStateHandle, repository, api);
  }
}
