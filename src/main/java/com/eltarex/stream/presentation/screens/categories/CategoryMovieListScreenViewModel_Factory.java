/*
 * Builds CategoryMovieListScreenViewModel instances by combining a SavedStateHandle and a
 * MovieRepository, each taken from its own provider. The create overloads accept providers of
 * either javax.inject or Dagger type and funnel them into one constructor. get then resolves both
 * dependencies on every call and passes them to newInstance, in the same order the view model
 * constructor declares them.
 */
package com.eltarex.stream.presentation.screens.categories;

import androidx.lifecycle.SavedStateHandle;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CategoryMovieListScreenViewModel_Factory implements Factory<CategoryMovieListScreenViewModel> {
  /**
   * Supplies the SavedStateHandle tied to the view model being created, so the screen can read
   * arguments and restored state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> movieRepositoryProvider;

  public CategoryMovieListScreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public CategoryMovieListScreenViewModel get() {
    // Both providers are queried on every call, so each view model receives whatever handle and
    // repository instances the providers currently yield.
    return newInstance(savedStateHandleProvider.get(), movieRepositoryProvider.get());
  }

  public static CategoryMovieListScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Each javax.inject provider is wrapped separately by Providers.asDaggerProvider before both
    // go to the constructor, keeping the argument order of handle first and repository second.
    return new CategoryMovieListScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static CategoryMovieListScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoryMovieListScreenViewModel_Factory(savedStateHandleProvider, movieRepositoryProvider);
  }

  /**
   * Static construction path that takes already resolved arguments and calls the view model
   * constructor in the same parameter order.
   */
  public static CategoryMovieListScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository movieRepository) {
    return new CategoryMovieListScreenViewModel(savedStateHandle, movieRepository);
  }
}
